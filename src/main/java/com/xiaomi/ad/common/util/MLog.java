package com.xiaomi.ad.common.util;

import android.util.Log;

/**
 * The mediation SDK's log. Debug lines are written only when the SDK runs with debug on.
 */
public class MLog {
    public static boolean sDebug;

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
