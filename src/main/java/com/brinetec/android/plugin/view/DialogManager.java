package com.brinetec.android.plugin.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Keeps at most one dialog per key: a tip with a spinner, or a message with one OK button. A new
 * dialog replaces the one its key shows.
 */
public class DialogManager {

    private static final DialogManager INSTANCE = new DialogManager();

    private final SparseArray<Dialog> dialogs = new SparseArray<>();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, int key, boolean cancelable, String message) {
        show(activity, key, cancelable, message, null);
    }

    /** With onOk, the message has an OK button that runs onOk; without, it has a spinner. */
    public void show(Activity activity, int key, boolean cancelable, String message, View.OnClickListener onOk) {
        dismiss(key);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        if (onOk == null) {
            panel.addView(new ProgressBar(activity));
        }
        TextView text = new TextView(activity);
        text.setText(message);
        panel.addView(text);
        if (onOk != null) {
            Button ok = new Button(activity);
            ok.setText(android.R.string.ok);
            ok.setOnClickListener(onOk);
            panel.addView(ok);
        }

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setContentView(panel);
        dialog.show();
        dialogs.put(key, dialog);
    }

    /** Does nothing when the key shows no dialog. */
    public void dismiss(int key) {
        Dialog dialog = dialogs.get(key);
        if (dialog != null) {
            dialogs.remove(key);
            dialog.dismiss();
        }
    }
}
