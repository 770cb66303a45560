package com.xiaomi.hy.dj;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.anti.AntiSdk;
import com.xiaomi.gamecenter.sdk.anti.AntiStateNotifier;
import com.xiaomi.gamecenter.sdk.anti.ui.MiFloatHelper;
import com.xiaomi.gamecenter.sdk.anti.ui.MiPayAntiActivity;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.report.ReportData;
import com.xiaomi.gamecenter.sdk.ui.notice.NoticeActivity;
import com.xiaomi.hy.dj.account.UserSession;
import com.xiaomi.hy.dj.fragment.HyAlipayFragment;
import com.xiaomi.hy.dj.fragment.HyQQWapFragment;
import com.xiaomi.hy.dj.purchase.Purchase;
import com.xiaomi.hy.dj.server.PayServer;
import com.xiaomi.hy.dj.ui.PayActivity;

/**
 * The payment SDK's facade: init from the game's Application, then one payment at a time, whose
 * result reaches its PayResultCallback on the main thread.
 */
public class HyDJ {

    private static final HyDJ instance = new HyDJ();

    /**
     * Result codes besides the screens' own (181 QQ wallet paid, 802 paid with password-free payment
     * opened, 9000 no such assigned payment): Alipay paid, not paid, cancelled by the user.
     */
    public static final int RESULT_PAID = 180;
    public static final int RESULT_UNPAID = 182;
    public static final int RESULT_CANCEL = 183;

    public Application application;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Purchase purchase;
    private PayResultCallback payCallback;

    public static HyDJ getInstance() {
        return instance;
    }

    /**
     * The game's app entry, handed to the game service app with its action links.
     */
    public static MiAppInfo appEntry;

    private static CustomAntiActionListener customAntiActionListener;

    /**
     * The game's own "quit game" handling while anti-addiction is off.
     */
    public static CustomAntiActionListener getCustomAntiActionListener() {
        return customAntiActionListener;
    }

    public static void init(Application application, String appId, String appKey, InitCallback callback) {
        instance.application = application;
        appEntry = new MiAppInfo(appId, appKey);
        ReportData.init(application);
        ReportData.startEvent();
        // anti-addiction counts this game's play time, with its package name as user id
        if (!AntiSdk.init(application, application.getPackageName(), new AntiStateNotifier(application))) {
            callback.onInitFail("anti-addiction could not start for " + application.getPackageName());
            return;
        }
        // where the game-service app is downloaded from: the cached answer, refetched every 12 hours
        MiFloatHelper.refreshServiceInfo();
        callback.onInitCompleted();
    }

    public void onMainActivityCreate(Activity activity) {
        AntiSdk.setActivity(activity);
        // the notices waiting at the server, shown over the game's main page
        activity.startActivity(new Intent(activity, NoticeActivity.class));
    }

    public void aliPay(Activity activity, Purchase purchase, PayResultCallback callback) {
        startPay(activity, purchase, callback, HyAlipayFragment.class.getName());
    }

    /**
     * WeChat has no payment screen: the order goes straight to WeChat.
     */
    public void wxPay(Activity activity, Purchase purchase, PayResultCallback callback) {
        this.purchase = purchase;
        this.payCallback = callback;
        if (MiPayAntiActivity.showIfRefused(activity)) {
            return;
        }
        String[] order = PayServer.createOrder("WXPAY", null, new UserSession().getUid(), purchase);
        PayServer.payInChannel(order[0]);
        finishPay("TRADE_SUCCESS".equals(PayServer.query(order[2])) ? RESULT_PAID : RESULT_UNPAID);
    }

    public void qqPay(Activity activity, Purchase purchase, PayResultCallback callback) {
        startPay(activity, purchase, callback, HyQQWapFragment.class.getName());
    }

    private void startPay(Activity activity, Purchase purchase, PayResultCallback callback, String fragment) {
        this.purchase = purchase;
        this.payCallback = callback;
        activity.startActivity(new Intent(activity, PayActivity.class).putExtra(PayActivity.EXTRA_FRAGMENT, fragment));
    }

    public Purchase getPurchase() {
        return purchase;
    }

    /**
     * Ends the running payment: its callback hears the result once, on the main thread, onSuccess
     * for a paid code.
     */
    public void finishPay(final int code) {
        final PayResultCallback callback = payCallback;
        payCallback = null;
        if (callback == null) {
            return;
        }
        final String cpOrderId = purchase.getCpOrderId();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (code == RESULT_PAID || code == 181 || code == 802) {
                    callback.onSuccess(cpOrderId);
                } else {
                    callback.onError(code, code == RESULT_CANCEL ? "支付取消" : "支付失败");
                }
            }
        });
    }
}
