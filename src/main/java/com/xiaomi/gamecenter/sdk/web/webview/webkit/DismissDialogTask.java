/*
 * Wraps a dialog dismissal as a Runnable so it can be posted to a handler; dismissing fires the
 * dialog's dismiss listener.
 */
package com.xiaomi.gamecenter.sdk.web.webview.webkit;

import android.app.Dialog;

class DismissDialogTask implements Runnable {

    final GameCenterWebViewClient client;

    final Dialog dialog;

    DismissDialogTask(GameCenterWebViewClient client, Dialog dialog) {
        this.client = client;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
