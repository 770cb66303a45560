/*
 * Stand-in for the payment SDK's stats server client: the stat server can't be had here, so each
 * reported stat id is written to the log instead of being sent.
 */
package com.xiaomi.hy.dj.stats;

import cn.com.evteria.basetool.log.Logger;

public class StatsReporter {

    private static final StatsReporter instance = new StatsReporter();

    public static StatsReporter getInstance() {
        return instance;
    }

    public void report(int statId) {
        Logger.info("MiDJSdk.Stats", "stat " + statId);
    }
}
