/*
 * Logs the outcome of HyDJ.init, which the wrapper starts with this callback, including the
 * failure message. It only logs and does not report back to the wrapper.
 */
package com.dalvilix.wd.xiaomi;

import com.dalvilix.utils.LogUtils;
import com.xiaomi.hy.dj.InitCallback;

public class WdInitCallback implements InitCallback {

    public final WdSDKWrapper wrapper;

    public WdInitCallback(WdSDKWrapper wrapper) {

        this.wrapper = wrapper;
    }

    @Override
    public void onInitCompleted() {

        LogUtils.e(WdSDKWrapper.TAG, "小米单机SDK初始化成功");
    }

    @Override
    public void onInitFail(String msg) {

        LogUtils.e(WdSDKWrapper.TAG, "小米单机SDK初始化失败:" + msg);
    }
}
