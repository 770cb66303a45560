package com.xiaomi.hy.dj;

/**
 * Told how a real-name verification ended.
 */
public interface OnRealNameVerifyProcessListener {
    void onSuccess();

    void onFailure();

    void closeProgress();
}
