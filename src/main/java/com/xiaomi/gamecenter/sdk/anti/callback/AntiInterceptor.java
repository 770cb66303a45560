package com.xiaomi.gamecenter.sdk.anti.callback;

/**
 * A visitor's identity (no signed-in account): LocalDBReporter keys its rows by package and
 * unionId.
 */
public class AntiInterceptor {
    private final String unionId;

    public AntiInterceptor(String unionId) {
        this.unionId = unionId;
    }

    public String getUnionId() {
        return unionId;
    }
}
