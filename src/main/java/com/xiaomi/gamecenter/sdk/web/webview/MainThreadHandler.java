package com.xiaomi.gamecenter.sdk.web.webview;

import android.os.Handler;
import android.os.Looper;

/**
 * The web views' handler on the main thread, where a WebView may be called.
 */
public class MainThreadHandler extends Handler {
    private static MainThreadHandler sInstance;

    private MainThreadHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized MainThreadHandler getInstance() {
        if (sInstance == null) {
            sInstance = new MainThreadHandler();
        }
        return sInstance;
    }
}
