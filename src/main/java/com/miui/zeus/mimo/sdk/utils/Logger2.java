package com.miui.zeus.mimo.sdk.utils;

import cn.com.evteria.basetool.log.Logger;

/**
 * The ad SDK's log, written through Logger; verbose lines are written at debug level.
 */
public class Logger2 {
    public static void error(String tag, String msg) {
        Logger.error(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Logger.error(tag, msg, t);
    }

    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Logger.debug(tag, msg);
    }
}
