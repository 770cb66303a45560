package com.brinetec.android.plugin.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * The input popups' common part, built in code: a white panel with the entry field. An entry is
 * handed over, and the window closed, once it has at least minlen characters.
 */
abstract class InputWindow extends PopupWindow {

    final Activity activity;
    final LinearLayout panel;
    final EditText field;
    int minlen;
    String callbackId;

    InputWindow(Activity activity, int screenDirect) {
        super(activity);
        this.activity = activity;
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setPadding(padding, padding, padding, padding);
        field = new EditText(activity);
        field.setTextColor(Color.BLACK);
        panel.addView(field);
        setContentView(panel);
        // In landscape the window takes half the screen's width.
        setWidth(screenDirect == Configuration.ORIENTATION_LANDSCAPE
                ? activity.getResources().getDisplayMetrics().widthPixels / 2 : ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }

    /** Takes new limits and a new callback id, and empties the field. */
    void reset(int minlen, int maxChars, String callbackId) {
        this.minlen = minlen;
        this.callbackId = callbackId;
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxChars)});
        field.setText("");
    }

    Button newButton(CharSequence text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /** The OK button: hands the entry over once it is long enough. */
    Button newOkButton() {
        return newButton(activity.getText(android.R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = value();
                if (value.length() >= minlen) {
                    dismiss();
                    complete(value);
                }
            }
        });
    }

    String value() {
        return field.getText().toString();
    }

    abstract void complete(String value);
}
