/*
 * Checks Android runtime permissions and requests only those not yet granted.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测权限
 */

public class PermissionUtils {
    /**
     * Passed to requestPermissions so the activity can recognise this request in its permission
     * result callback.
     */
    private static final int REQUEST_CODE = 10000;

    /**
     * 当前activity，请求权限的数组
     */
    public static void checkAndRequestPermission(Activity activity, String[] permissions) {
        // Below Android 6.0 permissions are granted at install time, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> neededPermissions = new ArrayList<String>();
            for (String permission : permissions) {
                if (!hasPermission(activity, permission)) {
                    neededPermissions.add(permission);
                }
            }
            // The system dialog is skipped when every permission is already granted, and an empty
            // input array requests nothing.
            if (neededPermissions.size() > 0) {
                ActivityCompat.requestPermissions(activity, neededPermissions.toArray(new String[neededPermissions.size()]), REQUEST_CODE);
            }
        }
    }

    /**
     * 是否含有权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // ContextCompat makes this check work on all API levels; MiGameDeviceID uses it to gate
        // writes to external storage.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
