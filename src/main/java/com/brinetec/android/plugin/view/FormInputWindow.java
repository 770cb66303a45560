/*
 * Adds a title above and an OK button below the inherited entry field, regroups the text after
 * every edit and reports the entry without spaces to the listener. update lets one window serve a
 * new request: it first sets the grouping flag, so the watcher already uses it when the field is
 * emptied and the default value is set.
 */
package com.brinetec.android.plugin.view;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.TextView;

/**
 * A titled form field of digits (and X, for ID numbers, when xEnabled), with an OK button. With
 * formatFlag the digits show in groups of four; the entry is handed over without the spaces.
 */
public class FormInputWindow extends InputWindow {

    private final TextView titleView;
    private FormInputListener listener;
    private boolean formatFlag;

    public FormInputWindow(Activity activity, int minlen, int maxlen, int screenDirect, String title, String defaultVal,
                           boolean xEnabled, boolean formatFlag, String callbackId) {
        super(activity, screenDirect);
        titleView = new TextView(activity);
        // Index 0 puts the title above the field the superclass already added.
        panel.addView(titleView, 0);
        panel.addView(newOkButton());
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped before regrouping, so typed or deleted spaces never stay.
                // Example: "12345" becomes "1234 5".
                String grouped = group(s.toString().replace(" ", ""));
                if (!grouped.equals(s.toString())) {
                    // Replacing only when the text differs ends the loop, because the replace runs
                    // afterTextChanged again with text that is already grouped.
                    s.replace(0, s.length(), grouped);
                }
            }
        });
        update(minlen, maxlen, title, xEnabled, formatFlag, defaultVal, callbackId);
    }

    private String group(String chars) {
        if (!formatFlag) {
            return chars;
        }
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < chars.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(chars.charAt(i));
        }
        return grouped.toString();
    }

    public void setListener(FormInputListener listener) {
        this.listener = listener;
    }

    public void update(int minlen, int maxlen, String title, boolean xEnabled, boolean formatFlag, String defaultVal,
                       String callbackId) {
        // Set before reset and setText so the watcher groups by the new flag. With maxlen 16 the
        // field takes 16 + (15 / 4) = 19 characters, three of them spaces.
        this.formatFlag = formatFlag;
        titleView.setText(title);
        // The space is accepted alongside the digits so grouped text can be typed and edited.
        field.setKeyListener(DigitsKeyListener.getInstance(xEnabled ? "0123456789X " : "0123456789 "));
        // The spaces between groups of four do not count towards maxlen.
        reset(minlen, formatFlag ? maxlen + (maxlen - 1) / 4 : maxlen, callbackId);
        field.setText(defaultVal);
    }

    @Override
    String value() {
        // Without the spaces, both the minlen check on OK and the handed-over result count only
        // digits.
        return super.value().replace(" ", "");
    }

    @Override
    void complete(String result) {
        // The listener has to be set before OK is pressed. callbackId is the one from the last
        // update.
        listener.onComplete(callbackId, result);
    }

    public interface FormInputListener {
        void onComplete(String callbackId, String result);
    }
}
