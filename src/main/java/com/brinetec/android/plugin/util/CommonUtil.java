/*
 * Static helpers for the plugin. They log errors with their code and stack trace through Logger,
 * check and request permissions through the support library, and test for the main thread and for
 * a running service.
 */
package com.brinetec.android.plugin.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

public class CommonUtil {

    public static void logError(String code, String desc) {
        Logger.error(code + " " + desc);
    }

    public static void logError(String code, String desc, Throwable e) {
        // The stack trace goes on the lines after the code and the description.
        Logger.error(code + " " + desc + "\n" + getStackTrace(e));
    }

    /** True when every one of the permissions is granted. */
    public static boolean checkPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            // Stops at the first permission not granted. With no permissions the loop is skipped
            // and the result is true.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions; the answer comes to the activity's onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static String getStackTrace(Throwable e) {
        StringWriter writer = new StringWriter();
        // printStackTrace writes the trace, with its causes, into the in-memory writer, whose text
        // is returned.
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static boolean isMainThread() {
        // myLooper is null on a thread without a looper, so such threads count as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isServiceRunning(Context context, Class<? extends Service> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. A service matches on its full class
        // name only.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** True when there are results and every one of them is a grant. */
    public static boolean isAllGranted(int[] grantResults) {
        // Unlike checkPermissions, null or empty results count as not granted. The platform can
        // hand over an empty array when the request was interrupted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
