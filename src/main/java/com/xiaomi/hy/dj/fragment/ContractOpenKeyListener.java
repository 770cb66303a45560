/*
 * Watches keys on a view of the Alipay payment fragment and ends that fragment's payment as
 * cancelled when back is released.
 */
package com.xiaomi.hy.dj.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.xiaomi.hy.dj.HyDJ;

/**
 * Back on a password-free prompt cancels the payment.
 */
class ContractOpenKeyListener implements View.OnKeyListener {

    private final HyAlipayFragment fragment;

    ContractOpenKeyListener(HyAlipayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Back is consumed on both down and up, but cancel fires only on ACTION_UP, so one press
        // ends the payment once; other keys return false and pass on.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            fragment.notifyResult(HyDJ.RESULT_CANCEL);
        }
        return true;
    }
}
