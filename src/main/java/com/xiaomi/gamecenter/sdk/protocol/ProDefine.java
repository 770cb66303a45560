package com.xiaomi.gamecenter.sdk.protocol;

/**
 * Parameter names of the game-center requests.
 */
public class ProDefine {
    public static final String T_UDID = "udid";
    public static final String T_OAID = "oaid";
}
