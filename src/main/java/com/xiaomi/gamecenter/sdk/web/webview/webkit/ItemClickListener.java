/*
 * Records a list-item click on the shared client. The index goes to itemSelect, which
 * DialogDismissListener uses to index mDialogValues, and the choice is marked positive.
 */
package com.xiaomi.gamecenter.sdk.web.webview.webkit;

import android.content.DialogInterface;

class ItemClickListener implements DialogInterface.OnClickListener {
    final GameCenterWebViewClient client;

    ItemClickListener(GameCenterWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        client.dialogSelect = DialogInterface.BUTTON_POSITIVE;
        client.itemSelect = which;
    }
}
