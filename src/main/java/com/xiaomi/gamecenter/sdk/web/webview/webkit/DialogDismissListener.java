/*
 * Builds the JavaScript callback sent to the page when a dialog closes, reporting the user's
 * choice under the stored callback id. It reads fields shared with GameCenterWebViewClient and the
 * click listeners (dialogData, mDialogValues, itemSelect, editText, dialogSelect), so those fields
 * must be set before dismissal.
 */
package com.xiaomi.gamecenter.sdk.web.webview.webkit;

import android.content.DialogInterface;
import android.webkit.WebView;

import cn.com.evteria.basetool.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final GameCenterWebViewClient client;

    final WebView webView;

    final String callbackId;

    DialogDismissListener(GameCenterWebViewClient client, String callbackId, WebView view) {
        this.client = client;
        this.callbackId = callbackId;
        this.webView = view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Logger.error("dismiss");
        JSONObject json = new JSONObject();
        try {
            json.put(JsMessageHandler.MSG_TYPE_KEY, JsMessageHandler.CALLBACK_TYPE);
            json.put(JsMessageHandler.CALLBACK_ID_KEY, callbackId);
            JSONObject params = new JSONObject();
            json.put(JsMessageHandler.PARAMS_KEY, params);
            // For a list dialog, the selected value is matched back to its key in dialogData; with
            // no match, key stays empty. Example: dialogData {"a":"Apple"} and selection "Apple"
            // give content {"a":"Apple"}.
            if (!client.dialogData.isEmpty()) {
                String value = client.mDialogValues[client.itemSelect];
                String key = "";
                for (String tmpKey : client.dialogData.keySet()) {
                    String tmpValue = client.dialogData.get(tmpKey);
                    if (value.equals(tmpValue)) {
                        key = tmpKey;
                        break;
                    }
                }
                JSONObject content = new JSONObject();
                content.put(key, value);
                params.put("content", content);
            } else if (client.editText != null) {
                params.put("content", client.editText.getEditableText().toString());
            }
            // The click listeners in this package set BUTTON_POSITIVE; any other value, such as
            // closing without a button, reports "cancel".
            if (DialogInterface.BUTTON_POSITIVE == client.dialogSelect) {
                params.put("operat", "ok");
            } else {
                params.put("operat", "cancel");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Even after a JSONException, the partly built message is still sent.
        WebUrlUtils.loadJavascript(webView, json.toString());
    }
}
