package com.xiaomi.hy.dj.log;

import cn.com.evteria.basetool.log.Logger;

/**
 * The payment screens' log, written through the SDK's Logger.
 */
public class PayLogger {

    public static void log(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void log(Throwable t) {
        Logger.error(Logger.DEF_TAG, String.valueOf(t.getMessage()), t);
    }
}
