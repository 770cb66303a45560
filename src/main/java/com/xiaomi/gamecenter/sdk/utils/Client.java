package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.com.evteria.basetool.WaliPreference;
import cn.com.evteria.basetool.utils.MD5;

import java.util.UUID;

/**
 * What the requests and reports say about this device and install.
 */
public class Client {
    /**
     * The IMEI and its hashes, the UDID made from it and the OAID of the vendor's identifier service:
     * an app on this Android level can read none of them, so they stay empty.
     */
    public static String IMEI_MD5 = "";
    public static String IMEI_SHA1 = "";
    public static String IMEI_SHA256 = "";
    public static String UDID = "";
    public static String OAID = "";

    /**
     * Device model and system: manufacturer|model|Android release|incremental build|SDK level.
     */
    public static String UA = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE
            + "|" + Build.VERSION.INCREMENTAL + "|" + Build.VERSION.SDK_INT;

    private static final String KEY_UUID = "client_uuid";

    /**
     * A random id made once for this install and kept in the preferences.
     */
    public static synchronized String getUUID(Context context) {
        WaliPreference preference = WaliPreference.getInstance();
        String uuid = preference.getString(KEY_UUID);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            preference.putString(KEY_UUID, uuid);
        }
        return uuid;
    }

    /**
     * MD5 of the device's ANDROID_ID, "" when the device gives none.
     */
    public static String getNewDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? "" : MD5.getMD5(androidId.getBytes());
    }

    /**
     * The package of the store that installed the game, "" when it was installed otherwise.
     */
    public static String getChannel(Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * The active network's type name (WIFI, MOBILE, ...), "" when there is none or it may not be read.
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info == null || !info.isConnected() || info.getTypeName() == null ? "" : info.getTypeName();
        } catch (SecurityException e) {
            return "";
        }
    }
}
