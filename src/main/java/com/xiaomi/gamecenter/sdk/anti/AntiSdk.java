package com.xiaomi.gamecenter.sdk.anti;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.anti.callback.AntiAlertListener;
import com.xiaomi.gamecenter.sdk.anti.callback.AntiInterceptor;
import com.xiaomi.gamecenter.sdk.anti.callback.AntiTimeRecord;
import com.xiaomi.gamecenter.sdk.anti.core.AntiBaseHandler;
import com.xiaomi.gamecenter.sdk.anti.core.AntiBaseTask;
import com.xiaomi.gamecenter.sdk.anti.core.AntiCore;

/**
 * Main SDK class
 */
public class AntiSdk {

    /**
     * Log tag
     */
    public static final String TAG = "MiAntiSDK";

    /**
     * Initialize SDK 初始化SDK
     *
     * @param context  context
     * @param userId   user id
     * @param listener anti state listener
     */
    public static boolean init(Context context, String userId, AntiStateListener listener) {
        // Returns AntiCore's result directly. Every method here delegates to the AntiCore
        // singleton.
        return AntiCore.getInstance().init(context, userId, listener);
    }

    /**
     * Whether the SDK is enabled or not.
     *
     * @return true if it is on, false if else.
     */
    public static boolean isAntiEnabled() {
        return AntiCore.getInstance().isAntiEnabled();
    }


    /**
     * 设置debug模式
     */
    public static void setDebugMode(boolean debug) {
        AntiCore.getInstance().setDebugMode(debug);
    }

    /**
     * Set user Id
     *
     * @param userId id of user
     */
    public static void setUserId(String userId) {
        AntiCore.getInstance().setUserId(userId);
    }

    /**
     * 设置游客模式
     *
     * @param visitorMode 是否游客
     */
    public static void setVisitorMode(boolean visitorMode) {
        AntiCore.getInstance().setVisitorMode(visitorMode);
    }

    /**
     * Initializes the visitor only on the first call.
     */
    public static void initVisitor(String uuid) {
        // The flag is set before AntiCore is called, so only the first uuid is ever used, even if
        // that call throws. reset does not clear this flag.
        if (!AntiConfig.isVisitorNotified) {
            AntiConfig.isVisitorNotified = true;
            AntiCore.getInstance().initVisitor(uuid);
        }
    }

    /**
     * 重置防沉迷
     */
    public static void reset() {
        AntiCore.getInstance().reset();
    }

    /**
     * Set up the Anti Alert listener.
     *
     * @param alertListener Anti Alert listener
     */
    public static void setAntiListener(AntiAlertListener alertListener) {
        AntiCore.getInstance().setAntiListener(alertListener);
    }

    /**
     * Get the Anti Alert listener
     *
     * @return :Anti Alert listener
     */
    public static AntiAlertListener getAntiListener() {
        return AntiCore.getInstance().getAntiListener();
    }

    /**
     * Get interceptor
     *
     * @return interceptor
     */
    public static AntiInterceptor getInterceptor() {
        return AntiCore.getInstance().getInterceptor();
    }

    /**
     * Set up interceptor
     *
     * @param interceptor interceptor instance
     */
    public static void setInterceptor(AntiInterceptor interceptor) {
        AntiCore.getInstance().setInterceptor(interceptor);
    }

    /**
     * Get the time record
     *
     * @return :time record
     */
    public static AntiTimeRecord getTimeRecord() {
        return AntiCore.getInstance().getTimeRecord();
    }

    /**
     * Set up the time record
     *
     * @param timeRecord parameter
     */
    public static void setTimeRecord(AntiTimeRecord timeRecord) {
        AntiCore.getInstance().setTimeRecord(timeRecord);
    }

    /**
     * Get current user id
     *
     * @return user id
     */
    public static String getUserId() {
        return AntiCore.getInstance().getUserId();
    }

    /**
     * Get current activity in top layer
     *
     * @return : activity
     */
    public static Activity getTopActivity() {
        return AntiCore.getInstance().getTopActivity();
    }

    /**
     * Set current activity
     *
     * @param activity :instance of activity
     */
    public static void setActivity(Activity activity) {
        AntiCore.getInstance().setActivity(activity);
    }

    public static void setSessionToken(String sessionToken) {
        AntiCore.getInstance().setSessionToken(sessionToken);
    }

    /**
     * Set up the app key
     *
     * @param appKey AppKey
     */
    public static void setAppKey(String appKey) {
        AntiCore.getInstance().setAppKey(appKey);
    }

    /**
     * Clear the current session
     */
    public static void clearSession() {
        // AntiRealNameListener calls this right before killing the process.
        AntiCore.getInstance().clearSession();
    }


    /**
     * Register Anti Task Handler
     */
    public static <T extends AntiBaseTask> void registerHandler(T taskHandler) {
        // Which overload runs is decided at compile time from the argument's declared type bound.
        AntiCore.getInstance().registerHandler(taskHandler);
    }

    /**
     * Register Anti Section Handler
     */
    public static <T extends AntiBaseHandler> void registerHandler(T baseHandler) {
        AntiCore.getInstance().registerHandler(baseHandler);
    }
}
