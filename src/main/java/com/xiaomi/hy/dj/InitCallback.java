package com.xiaomi.hy.dj;

/**
 * Result of {@link HyDJ#init}.
 */
public interface InitCallback {

    void onInitCompleted();

    void onInitFail(String msg);
}
