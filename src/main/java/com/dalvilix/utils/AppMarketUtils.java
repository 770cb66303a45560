package com.dalvilix.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppMarketUtils {

    public static final String XIAOMI_MARKET = "com.xiaomi.market";

    /**
     * Opens the app's page in the channel's app store, or in any store when that one is missing.
     * The context may be the Application, so the intent starts a new task.
     */
    public static void toXiaoMiMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(XIAOMI_MARKET);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e("AppMarketUtils", "没有安装小米应用商店", e);
            intent.setPackage(null);
            context.startActivity(intent);
        }
    }
}
