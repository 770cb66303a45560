/*
 * Click handler for a dialog button: it starts the service download through MiFloatHelper for the
 * stored activity, then dismisses the given dialog.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

final class DownloadServiceListener implements View.OnClickListener {
    final Activity activity;
    final AlertDialog dialog;

    DownloadServiceListener(Activity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        MiFloatHelper.downloadService(this.activity);
        this.dialog.dismiss();
    }
}
