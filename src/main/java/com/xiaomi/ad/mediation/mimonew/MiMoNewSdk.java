package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/**
 * The mediation SDK's entry: init keeps the application context the SDK's ads work in and sets
 * the debug log.
 */
public class MiMoNewSdk {
    public static final String TAG = "MiMoNewSdk";
    /** init's error code for a missing app id or context */
    public static final int ERROR_INVALID_PARAM = -1;

    private static Context sContext;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        if (context == null || TextUtils.isEmpty(appId)) {
            MLog.e(TAG, "Init failed: no context or app id");
            if (listener != null) {
                listener.onFailed(ERROR_INVALID_PARAM);
            }
            return;
        }
        sContext = context.getApplicationContext();
        MLog.sDebug = config != null && config.isDebug;
        MLog.d(TAG, "Init " + appName + " (" + appId + ")" + (config != null && config.isStaging ? " on staging" : ""));
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * The application context given to init, or null before init.
     */
    public static Context getContext() {
        return sContext;
    }
}
