/*
 * Click handler that calls openRealNameInfo on the MiPayAntiActivity it was built with, whatever
 * view was clicked.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.view.View;

class MiPayRealNameListener implements View.OnClickListener {
    final MiPayAntiActivity activity;

    MiPayRealNameListener(MiPayAntiActivity miPayAntiActivity) {
        this.activity = miPayAntiActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openRealNameInfo();
    }
}
