package com.xiaomi.ad.mediation.internal.config;

/**
 * The result of the mediation SDK's init.
 */
public interface IMediationConfigInitListener {
    void onFailed(int errorCode);

    void onSuccess();
}
