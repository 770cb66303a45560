package com.brinetec.android.plugin;

import android.content.Context;

/**
 * Holds the application context for the plugin's helpers, so that no activity is kept alive by
 * them.
 */
public class PluginContext {

    private static Context context;

    public static void attach(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
