package com.xiaomi.gamecenter.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HyBaseUtils {
    private static ExecutorService sThreadPool;

    /**
     * The SDK's shared worker pool, made on first use.
     */
    public static synchronized ExecutorService getThreadPool() {
        if (sThreadPool == null) {
            sThreadPool = Executors.newFixedThreadPool(4);
        }
        return sThreadPool;
    }
}
