/*
 * Static reads and writes of strings and longs in the private preferences file "mi_anti_prefs". A
 * missing key reads as "" or 0.
 */
package com.xiaomi.gamecenter.sdk.anti.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    private static final String NAME = "mi_anti_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but a read made right after already sees the new
        // value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
