package com.xiaomi.hy.dj.fragment;

import android.content.DialogInterface;

/**
 * The user is back from the pay-and-sign page: the order's state decides the result.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {

    private final HyAlipayFragment fragment;

    ConfirmClickListener(HyAlipayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.clearResumeCheck();
        fragment.onQuery(fragment.queryOrder());
    }
}
