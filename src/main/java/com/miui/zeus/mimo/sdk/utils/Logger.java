package com.miui.zeus.mimo.sdk.utils;

/**
 * The ad SDK's log, written through cn.com.evteria.basetool.log.Logger; verbose lines are
 * written at debug level.
 */
public class Logger {
    public static void error(String tag, String msg) {
        cn.com.evteria.basetool.log.Logger.error(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        cn.com.evteria.basetool.log.Logger.error(tag, msg, t);
    }

    public static void debug(String tag, String msg) {
        cn.com.evteria.basetool.log.Logger.debug(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        cn.com.evteria.basetool.log.Logger.debug(tag, msg);
    }
}
