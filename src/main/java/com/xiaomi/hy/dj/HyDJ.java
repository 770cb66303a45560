package com.xiaomi.hy.dj;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.anti.AntiSdk;
import com.xiaomi.gamecenter.sdk.anti.AntiStateNotifier;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.report.ReportData;
import com.xiaomi.hy.dj.purchase.Purchase;

/**
 * The payment SDK's facade: init from the game's Application, then one payment at a time, whose
 * result reaches its PayResultCallback on the main thread.
 */
public class HyDJ {

    private static final HyDJ instance = new HyDJ();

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
        // anti-addiction counts this game's play time, with its package name as user id
        if (!AntiSdk.init(application, application.getPackageName(), new AntiStateNotifier(application))) {
            callback.onInitFail("anti-addiction could not start for " + application.getPackageName());
            return;
        }
        callback.onInitCompleted();
    }

    public void onMainActivityCreate(Activity activity) {
        AntiSdk.setActivity(activity);
    }

    public void aliPay(Activity activity, Purchase purchase, PayResultCallback callback) {
        startPay(purchase, callback);
        finishPay(-1);
    }

    public void wxPay(Activity activity, Purchase purchase, PayResultCallback callback) {
        startPay(purchase, callback);
        finishPay(-1);
    }

    public void qqPay(Activity activity, Purchase purchase, PayResultCallback callback) {
        startPay(purchase, callback);
        finishPay(-1);
    }

    private void startPay(Purchase purchase, PayResultCallback callback) {
        this.purchase = purchase;
        this.payCallback = callback;
    }

    /**
     * Ends the running payment: its callback hears the result once, on the main thread.
     */
    public void finishPay(final int code) {
        final PayResultCallback callback = payCallback;
        final String cpOrderId = purchase.getCpOrderId();
        payCallback = null;
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, "支付失败");
            }
        });
    }
}
