/*
 * Button listener that marks the shared client's dialog outcome as positive, so
 * DialogDismissListener reports "ok" on close. It also logs the click.
 */
package com.xiaomi.gamecenter.sdk.web.webview.webkit;

import android.content.DialogInterface;

import cn.com.evteria.basetool.log.Logger;

class OkClickListener implements DialogInterface.OnClickListener {
    final GameCenterWebViewClient client;

    OkClickListener(GameCenterWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger.error("ok");
        client.dialogSelect = DialogInterface.BUTTON_POSITIVE;
    }
}
