package com.xiaomi.hy.dj.fragment;

import android.content.DialogInterface;

import com.xiaomi.hy.dj.HyDJ;

/**
 * The user gives up the interrupted pay-and-sign: the payment is cancelled.
 */
class CancelClickListener implements DialogInterface.OnClickListener {

    private final HyAlipayFragment fragment;

    CancelClickListener(HyAlipayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.clearResumeCheck();
        fragment.notifyResult(HyDJ.RESULT_CANCEL);
    }
}
