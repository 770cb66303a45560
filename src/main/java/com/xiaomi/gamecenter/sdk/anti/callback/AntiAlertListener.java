package com.xiaomi.gamecenter.sdk.anti.callback;

/**
 * The game whose alerts are shown: RealNameVerifier builds it after the verify-status check and
 * reads the app id back when it opens the verify page.
 */
public class AntiAlertListener {
    private final String appId;
    private final String packageName;
    private final boolean unverified;
    private final boolean enabled;

    public AntiAlertListener(String appId, String packageName, boolean unverified, boolean enabled) {
        this.appId = appId;
        this.packageName = packageName;
        this.unverified = unverified;
        this.enabled = enabled;
    }

    public String getAppId() {
        return appId;
    }
}
