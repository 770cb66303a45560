package com.xiaomi.gamecenter.sdk.web.webview;

import android.os.Handler;
import android.os.Looper;

/**
 * The web views' handler on the main thread, where a WebView may be called.
 */
public class ToastHandler extends Handler {
    private static ToastHandler sInstance;

    private ToastHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized ToastHandler getInstance() {
        if (sInstance == null) {
            sInstance = new ToastHandler();
        }
        return sInstance;
    }
}
