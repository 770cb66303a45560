/*
 * Passes the payment SDK's result for one purchase to the wrapper's pay listener, tagged with
 * param, after logging it and showing a long toast on activity; on success it also dismisses the
 * wrapper's pay dialog.
 */
package com.dalvilix.wd.xiaomi;

import android.app.Activity;

import com.dalvilix.utils.LogUtils;
import com.dalvilix.utils.ToastUtils;
import com.xiaomi.hy.dj.PayResultCallback;

/**
 * 支付结果回调
 */
public class QqPayResultCallback implements PayResultCallback {
    /**
     * param is passed back in every pay listener call so the caller can tell which purchase
     * finished.
     */
    public final int param;
    public final Activity activity;
    /**
     * The wrapper's mPayListener, and mPayDialog for success, are read when the SDK calls back, so
     * they must be set by then.
     */
    public final WdSDKWrapper wrapper;

    public QqPayResultCallback(WdSDKWrapper wrapper, int param, Activity activity){
        this.wrapper = wrapper;
        this.param = param;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        LogUtils.e("WdSDKWrapper", "onError:" + param + ", code:" + code + ", msg:" + msg);
        ToastUtils.showLong(activity, msg + ":" + code);
        wrapper.mPayListener.payFailed(param, "支付失败---code:" + code + ", msg:" + msg);
    }

    @Override
    public void onSuccess(String cpOrderId) {
        // Only success closes the pay dialog; after an error it stays open.
        wrapper.mPayDialog.dismiss();
        LogUtils.e("WdSDKWrapper", "onSuccess:" + param + ", cpOrderId:" + cpOrderId);
        ToastUtils.showLong(activity, "支付成功");
        wrapper.mPayListener.paySuccess(param, "支付成功---cpOrderId:" + cpOrderId);
    }
}
