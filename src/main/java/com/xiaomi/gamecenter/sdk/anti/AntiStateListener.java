/*
 * Callback that receives each anti-addiction state change, with a tag and the report behind it.
 */
package com.xiaomi.gamecenter.sdk.anti;

import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportResult;

public interface AntiStateListener {

    /**
     * 防沉迷状态变化
     */
    void onAntiStateChanged(String tag, AntiState state, ReportResult result);
}
