/*
 * Writes error and debug messages under one tag, but only while the static flag is on.
 */
package com.brinetec.android.plugin.util;

import android.util.Log;

/**
 * The plugin's log, off until the app opens it (BrinetecPluginLoadingActivity.openSdkLog).
 */
public class Logger {

    private static final String TAG = "BrinetecPlugin";
    /**
     * Static and not synchronized; it stays false until setEnabled(true).
     */
    private static boolean enabled;

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void error(String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }
}
