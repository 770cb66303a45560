/*
 * Turns a confirmed choice from the pay dialog into a HyDJ purchase and starts payment with the
 * chosen method through the wrapper. The repeatable flag and charge code come from the product
 * description that the wrapper parsed. param is passed on unchanged so the result callback can
 * report it.
 */
package com.dalvilix.wd.xiaomi;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvilix.utils.LogUtils;
import com.dalvilix.utils.ToastUtils;
import com.xiaomi.hy.dj.purchase.Purchase;
import com.xiaomi.hy.dj.purchase.RepeatPurchase;
import com.xiaomi.hy.dj.purchase.UnrepeatPurchase;

public class PayDialogCallback implements PayDialog.PayCallback {

    public final WdSDKWrapper wrapper;

    public final String repeatable;
    public final String chargeCode;
    public final Activity activity;

    public PayDialogCallback(WdSDKWrapper wrapper, String repeatable, String chargeCode, Activity activity) {

        this.wrapper = wrapper;
        this.repeatable = repeatable;
        this.chargeCode = chargeCode;
        this.activity = activity;
    }

    @Override
    public void onPay(int type, String productName, int amount, int param) {

        LogUtils.e(WdSDKWrapper.TAG, "onPay---type:" + type + ", productName:" + productName + ", amount:" + amount + ", param" + param);

        Purchase purchase;

        // 'Y' builds a repeatable purchase; any other value, which the wrapper limits to 'N',
        // builds a non-repeatable one.
        if (TextUtils.equals(repeatable, "Y")) {

            RepeatPurchase repeatPurchase = new RepeatPurchase();
            // The order ID is the current time in milliseconds as a decimal string.
            repeatPurchase.setCpOrderId("" + System.currentTimeMillis());
            repeatPurchase.setChargeCode(chargeCode);

            purchase = repeatPurchase;

        } else {

            UnrepeatPurchase unRepeatPurchase = new UnrepeatPurchase();
            unRepeatPurchase.setCpOrderId("" + System.currentTimeMillis());
            unRepeatPurchase.setChargeCode(chargeCode);

            purchase = unRepeatPurchase;
        }

        switch (type) {

            case PayDialog.TYPE_ALIPAY:

                wrapper.aliPay(activity, purchase, param);
                break;

            case PayDialog.TYPE_WECHAT:

                wrapper.wxPay(activity, purchase, param);
                break;

            case PayDialog.TYPE_QQ:

                wrapper.qqPay(activity, purchase, param);
                break;

            // An unknown type only shows a toast; no payment is started and the dialog stays open.
            default:

                ToastUtils.showLong(activity, "支付方式异常");
                break;
        }
    }
}
