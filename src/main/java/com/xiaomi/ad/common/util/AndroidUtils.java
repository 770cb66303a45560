package com.xiaomi.ad.common.util;

import android.os.Handler;
import android.os.Looper;

public class AndroidUtils {
    /**
     * Runs at once when called on the main thread, else posts to the handler.
     */
    public static void runOnMainThread(Handler handler, Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
