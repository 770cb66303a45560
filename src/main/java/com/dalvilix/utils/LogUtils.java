package com.dalvilix.utils;

import android.util.Log;

/**
 * Logs through android.util.Log while the debug switch that WD.init sets is on.
 */
public class LogUtils {

    public static boolean isDebug = false;

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.e(tag, msg, tr);
        }
    }
}
