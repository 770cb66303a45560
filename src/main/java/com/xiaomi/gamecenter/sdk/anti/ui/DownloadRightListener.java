package com.xiaomi.gamecenter.sdk.anti.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

final class DownloadRightListener implements View.OnClickListener {
    final Activity activity;
    final AlertDialog dialog;

    DownloadRightListener(Activity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        MiFloatHelper.downloadService(this.activity);
        this.dialog.dismiss();
    }
}
