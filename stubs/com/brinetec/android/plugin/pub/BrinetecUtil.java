/*
 * Stand-in for the plugin vendor's session state, which can't be had here: the configuration and
 * base URL its server gives (PluginConfig), the values it stores on the device, the session key,
 * the last photo, and leaving the plugin.
 */
package com.brinetec.android.plugin.pub;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.brinetec.android.plugin.loading.PluginConfig;

public class BrinetecUtil {

    private static byte[] desKey;
    private static String photoBase64;

    public static String getConfig(Context context, String key) {
        return PluginConfig.getInstance().getConfig(key);
    }

    /** Takes the session key in Base64, as onSaveInstanceState keeps it. */
    public static void setDesKey(String key) {
        desKey = Base64.decode(key, Base64.NO_WRAP);
    }

    public static byte[] getDesKey() {
        return desKey;
    }

    public static void setPhotoBase64(String base64) {
        photoBase64 = base64;
    }

    public static String getStoredValue(Context context, String key) {
        return context.getSharedPreferences("brinetec_plugin", Context.MODE_PRIVATE).getString(key, null);
    }

    public static void setStoredValue(Context context, String key, String value) {
        context.getSharedPreferences("brinetec_plugin", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void exitPlugin(Activity activity) {
        activity.finish();
    }

    public static String getBaseUrl() {
        return PluginConfig.getInstance().getBaseUrl();
    }
}
