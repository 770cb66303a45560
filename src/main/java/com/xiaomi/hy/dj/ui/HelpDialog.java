/*
 * Shows a fixed help text in a DialogFragment, so the given FragmentManager manages the dialog
 * under the caller's tag.
 */
package com.xiaomi.hy.dj.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

/**
 * Help on Alipay password-free payment, shown from the payment screen's question button.
 */
public class HelpDialog {

    public static void show(FragmentManager manager, String tag) {
        new HelpFragment().show(manager, tag);
    }

    /**
     * Static and public with a no-argument constructor, as the framework needs these to recreate a
     * DialogFragment after a configuration change.
     */
    public static class HelpFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle("支付宝免密支付")
                    .setMessage("开通后，小额支付无需输入支付宝密码，由支付宝直接扣款。\n可随时在支付宝中关闭。")
                    .setPositiveButton("知道了", null)
                    .create();
        }
    }
}
