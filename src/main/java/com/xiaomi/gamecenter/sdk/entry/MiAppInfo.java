package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

/**
 * The game's app entry (id and key), handed to the game service app with its action links.
 */
public class MiAppInfo implements Serializable {
    /**
     * Version code of the installed game service app, 0 when it is missing.
     */
    public static int sServiceVerCode;

    private final String appId;
    private final String appKey;

    public MiAppInfo(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
