package com.xiaomi.hy.dj.config;

/**
 * The payment SDK's settings: debug picks the development verify page.
 */
public class SDKConfig {
    private static boolean debug;

    public static boolean isDebug() {
        return debug;
    }
}
