/*
 * Collects masked text typed on the system keyboard and hands it to the listener set by
 * setListener. The constructor sets the input type, adds only the OK button to the base panel,
 * then calls update. update stores the order id and passes the length bounds and callback id to
 * the base reset, so a window can be reused for another order.
 */
package com.brinetec.android.plugin.view;

import android.app.Activity;
import android.text.InputType;

/**
 * A masked text entry of minlen to maxlen characters with an OK button.
 */
public class TextInputWindow extends InputWindow {

    private TextInputListener listener;
    private String orderId;

    public TextInputWindow(Activity activity, int minlen, int maxlen, String orderId, int screenDirect, String callbackId) {
        super(activity, screenDirect);
        // Text class with the password variation: the keyboard offers letters and the field masks
        // them.
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        panel.addView(newOkButton());
        update(minlen, maxlen, orderId, callbackId);
    }

    public void setListener(TextInputListener listener) {
        this.listener = listener;
    }

    public void update(int minlen, int maxlen, String orderId, String callbackId) {
        this.orderId = orderId;
        reset(minlen, maxlen, callbackId);
    }

    @Override
    void complete(String text) {
        // The text goes out as the listener's pwd argument, with the order id from the latest
        // update.
        listener.onComplete(callbackId, orderId, text);
    }

    public interface TextInputListener {
        void onComplete(String callbackId, String orderId, String pwd);
    }
}
