package com.brinetec.android.plugin.view;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A PIN pad of its own keys (no system keyboard): the digits, delete and OK. The PIN is masked and
 * is handed over when it has minlen to maxlen digits.
 */
public class PinPadWindow extends InputWindow {

    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "Del", "0"};

    private PinPadListener listener;
    private String orderId;

    public PinPadWindow(Activity activity, int minlen, int maxlen, String orderId, int screenDirect, String callbackId) {
        super(activity, screenDirect);
        field.setTransformationMethod(PasswordTransformationMethod.getInstance());
        field.setShowSoftInputOnFocus(false);
        field.setFocusable(false);

        LinearLayout row = null;
        for (int i = 0; i <= KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(activity);
                panel.addView(row);
            }
            View key = i == KEYS.length ? newOkButton() : newKey(KEYS[i]);
            row.addView(key, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        update(minlen, maxlen, orderId, callbackId);
    }

    private View newKey(final String key) {
        return newButton(key, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pin = value();
                if ("Del".equals(key)) {
                    field.setText(pin.isEmpty() ? pin : pin.substring(0, pin.length() - 1));
                } else {
                    field.append(key);
                }
            }
        });
    }

    public void setListener(PinPadListener listener) {
        this.listener = listener;
    }

    public void update(int minlen, int maxlen, String orderId, String callbackId) {
        this.orderId = orderId;
        reset(minlen, maxlen, callbackId);
    }

    @Override
    void complete(String pin) {
        // This pad is not tied to a card, so the card fields are empty.
        listener.onComplete(callbackId, orderId, pin, "", "");
    }

    public interface PinPadListener {
        void onComplete(String callbackId, String orderId, String pwd, String cardNo4, String cardId);
    }
}
