package com.xiaomi.gamecenter.sdk.anti.ui;

import android.view.View;

class MiPayCancelListener implements View.OnClickListener {
    final MiPayAntiActivity activity;

    MiPayCancelListener(MiPayAntiActivity miPayAntiActivity) {
        this.activity = miPayAntiActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openRealNameInfo();
    }
}
