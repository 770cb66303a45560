package com.xiaomi.gamecenter.sdk.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the SDK's screens; a duration of 0 is Toast.LENGTH_SHORT, 1 Toast.LENGTH_LONG.
 */
public class UiUtils {

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
