/*
 * Logs whether the ad mediation SDK started, including the error code on failure; the listener
 * only logs and does not signal the wrapper or retry.
 */
package com.dalvilix.wd.xiaomi;

import com.dalvilix.utils.LogUtils;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MediationInitListener implements IMediationConfigInitListener {

    public final WdSDKWrapper wrapper;

    public MediationInitListener(WdSDKWrapper wrapper) {

        this.wrapper = wrapper;
    }

    @Override
    public void onFailed(int errorCode) {

        LogUtils.e(WdSDKWrapper.TAG, "小米广告SDK初始化失败:" + errorCode);
    }

    @Override
    public void onSuccess() {

        LogUtils.e(WdSDKWrapper.TAG, "小米广告SDK初始化成功");
    }
}
