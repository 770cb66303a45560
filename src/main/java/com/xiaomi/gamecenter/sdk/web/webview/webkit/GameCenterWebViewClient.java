package com.xiaomi.gamecenter.sdk.web.webview.webkit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import cn.com.evteria.basetool.log.Logger;

import com.xiaomi.gamecenter.sdk.web.webview.MainThreadHandler;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The client side of the page's JsBridge. The page navigates to QUEUE_MESSAGE_URL when its queue
 * holds messages; the client then asks for the queue (JsBridge._fetchQueue()), and the page hands it
 * over as SET_RESULT_FETCH_QUEUE_URL + Base64 of the JSON message array. JsMessageHandler calls the
 * public (WebView, String type, String id, JSONObject params) method each message names; the
 * dialogs' answers go back through DialogDismissListener.
 */
public class GameCenterWebViewClient extends WebViewClient {
    public static final String QUEUE_MESSAGE_URL = "migamecenter://dispatch_message/";

    /** list dialog: item key to label, in the page's order; empty for the input dialog */
    Map<String, String> dialogData = new LinkedHashMap<String, String>();
    String[] mDialogValues;
    int itemSelect;
    int dialogSelect;
    /** input dialog: its text field; null for the list dialog */
    EditText editText;

    private final JsMessageHandler mHandler = new JsMessageHandler(this);

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(JsMessageHandler.SET_RESULT_FETCH_QUEUE_URL)) {
            Message msg = mHandler.obtainMessage(JsMessageHandler.MSG_DISPATCH_URL, view);
            Bundle data = new Bundle();
            data.putString("url", url.substring(JsMessageHandler.SET_RESULT_FETCH_QUEUE_URL.length()));
            msg.setData(data);
            msg.sendToTarget();
            return true;
        }
        if (url.startsWith(QUEUE_MESSAGE_URL)) {
            mHandler.obtainMessage(JsMessageHandler.MSG_FETCH_QUEUE, view).sendToTarget();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * params: "title", "items" (key to label), "selected" (index the OK button takes, default 0),
     * "timeout" (ms after which the dialog closes by itself, none when 0). Answers
     * {content: {key: label}, operat: "ok" or "cancel"}.
     */
    public void showListDialog(WebView view, String type, String id, JSONObject params) {
        JSONObject items = params.optJSONObject("items");
        if (items == null || items.length() == 0) {
            return;
        }
        dialogData.clear();
        editText = null;
        for (Iterator<String> keys = items.keys(); keys.hasNext(); ) {
            String key = keys.next();
            dialogData.put(key, items.optString(key));
        }
        mDialogValues = dialogData.values().toArray(new String[0]);
        itemSelect = Math.max(0, Math.min(params.optInt("selected", 0), mDialogValues.length - 1));
        showDialog(view, id, params, new AlertDialog.Builder(view.getContext())
                .setItems(mDialogValues, new ItemClickListener(this))
                .setPositiveButton(android.R.string.ok, new OkClickListener(this)));
    }

    /**
     * params: "title", "content" (the text to start with), "timeout" as for the list dialog.
     * Answers {content: text, operat: "ok" or "cancel"}.
     */
    public void showInputDialog(WebView view, String type, String id, JSONObject params) {
        dialogData.clear();
        editText = new EditText(view.getContext());
        editText.setText(params.optString("content"));
        showDialog(view, id, params, new AlertDialog.Builder(view.getContext())
                .setView(editText)
                .setPositiveButton(android.R.string.ok, Logger.DEBUG
                        ? new OkClickListener(this) : new OkSilentClickListener(this)));
    }

    private void showDialog(WebView view, String id, JSONObject params, AlertDialog.Builder builder) {
        dialogSelect = DialogInterface.BUTTON_NEGATIVE;
        AlertDialog dialog = builder.setTitle(params.optString("title"))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnDismissListener(new DialogDismissListener(this, id, view));
        dialog.show();
        long timeout = params.optLong("timeout");
        if (timeout > 0) {
            MainThreadHandler.getInstance().postDelayed(new DismissDialogTask(this, dialog), timeout);
        }
    }
}
