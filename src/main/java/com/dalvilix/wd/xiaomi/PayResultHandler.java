package com.dalvilix.wd.xiaomi;

import android.app.Activity;

import com.dalvilix.utils.LogUtils;
import com.dalvilix.utils.ToastUtils;
import com.xiaomi.hy.dj.PayResultCallback;

/**
 * 支付结果回调
 */
public class PayResultHandler implements PayResultCallback {
    /**
     * payId is passed back in every pay listener call so the caller can tell which purchase
     * finished.
     */
    public final int payId;
    public final Activity activity;
    public final WdSDKWrapper sdkWrapper;

    public PayResultHandler(WdSDKWrapper wrapper, int payId, Activity activity){
        this.sdkWrapper = wrapper;
        this.payId = payId;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        LogUtils.e("WdSDKWrapper", "onError:" + payId + ", code:" + code + ", msg:" + msg);
        ToastUtils.showLong(activity, msg + ":" + code);
        sdkWrapper.mPayListener.payFailed(payId, "支付失败---code:" + code + ", msg:" + msg);
    }

    @Override
    public void onSuccess(String cpOrderId) {
        // The pay dialog is dismissed first, then the order id is reported to the pay listener.
        sdkWrapper.mPayDialog.dismiss();
        LogUtils.e("WdSDKWrapper", "onSuccess:" + payId + ", cpOrderId:" + cpOrderId);
        ToastUtils.showLong(activity, "支付成功");
        sdkWrapper.mPayListener.paySuccess(payId, "支付成功---cpOrderId:" + cpOrderId);
    }
}
