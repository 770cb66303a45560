package com.miui.zeus.mimo.sdk.utils;

import android.content.Context;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

/**
 * Finds the ad SDK's resources by name in the app that the SDK was started in (MiMoNewSdk.init).
 */
public class ResourceUtils {
    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    private static int getIdentifier(String name, String type) {
        Context context = MiMoNewSdk.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
