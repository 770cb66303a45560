/*
 * Receives the WeChat Pay outcome for one purchase and reports it through the wrapper's pay
 * listener, tagged with the param from the pay call. An error shows a toast and leaves the pay
 * dialog open, where another method can still be chosen. Success closes the dialog stored by the
 * wrapper's latest pay call, then shows a toast and notifies.
 */
package com.dalvilix.wd.xiaomi;

import android.app.Activity;

import com.dalvilix.utils.LogUtils;
import com.dalvilix.utils.ToastUtils;
import com.xiaomi.hy.dj.PayResultCallback;

public class WxPayResultCallback implements PayResultCallback {

    public final WdSDKWrapper wrapper;

    public final int param;
    public final Activity activity;

    public WxPayResultCallback(WdSDKWrapper wrapper, int param, Activity activity) {

        this.wrapper = wrapper;
        this.param = param;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {

        LogUtils.e(WdSDKWrapper.TAG, "onError:" + param + ", code:" + code + ", msg:" + msg);

        ToastUtils.showLong(activity, msg + ":" + code);

        wrapper.mPayListener.payFailed(param, "支付失败---code:" + code + ", msg:" + msg);
    }

    @Override
    public void onSuccess(String cpOrderId) {

        wrapper.mPayDialog.dismiss();

        LogUtils.e(WdSDKWrapper.TAG, "onSuccess:" + param + ", cpOrderId:" + cpOrderId);

        ToastUtils.showLong(activity, "支付成功");

        wrapper.mPayListener.paySuccess(param, "支付成功---cpOrderId:" + cpOrderId);
    }
}
