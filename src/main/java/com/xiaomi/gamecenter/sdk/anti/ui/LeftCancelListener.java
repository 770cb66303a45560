/*
 * Click listener that cancels the dialog it was built with, used for the left button of the
 * service download prompt.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.app.AlertDialog;
import android.view.View;

final class LeftCancelListener implements View.OnClickListener {
    final AlertDialog dialog;

    LeftCancelListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
