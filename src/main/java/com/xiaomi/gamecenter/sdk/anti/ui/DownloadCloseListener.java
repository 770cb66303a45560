/*
 * Click listener that cancels the dialog it was built with, used for the close button of the
 * game-center download prompt.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.app.AlertDialog;
import android.view.View;

final class DownloadCloseListener implements View.OnClickListener {
    final AlertDialog dialog;

    DownloadCloseListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
