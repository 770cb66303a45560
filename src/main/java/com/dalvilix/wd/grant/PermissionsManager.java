/*
 * Tracks one pending permission request in a process-wide singleton.
 * requestPermissionsIfNecessaryForResult answers at once when nothing is missing; otherwise it
 * stores the missing names and the action, then asks the system. notifyPermissionsChange, fed from
 * onRequestPermissionsResult, ticks off granted names and ends the request at the first refusal or
 * once all are granted. A new request replaces an unanswered one, and the replaced action is never
 * called.
 */
package com.dalvilix.wd.grant;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions that are missing and answers the waiting action when the
 * activity passes the user's choice on to notifyPermissionsChange.
 */
public class PermissionsManager {

    public static final int REQUEST_CODE = 1001;

    private static final PermissionsManager INSTANCE = new PermissionsManager();

    private final List<String> mPendingPermissions = new ArrayList<>();
    private PermissionsResultAction mPendingAction;

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when every permission is granted; below Android 6 they are granted at install.
     */
    public boolean hasAllPermissions(Context context, String[] permissions) {
        return getMissing(context, permissions).isEmpty();
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        List<String> missing = getMissing(activity, permissions);
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        mPendingPermissions.clear();
        mPendingPermissions.addAll(missing);
        mPendingAction = action;
        // Only the missing permissions are asked for: with CAMERA granted, [CAMERA, RECORD_AUDIO]
        // asks for RECORD_AUDIO alone. This call is reached only on Android 6 and later, because
        // getMissing returns nothing below that.
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        // Kept in a local so it can still be called after the field is cleared; null means no
        // request is pending.
        PermissionsResultAction action = mPendingAction;
        if (action == null) {
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // Cleared before onDenied runs, so a new request started inside the callback is
                // not wiped out.
                mPendingAction = null;
                action.onDenied(permissions[i]);
                return;
            }
            // Removes one matching entry; a name not in the list changes nothing.
            mPendingPermissions.remove(permissions[i]);
        }
        // The action fires only when every stored name has been reported granted. An empty result
        // array, which Android gives when the dialog is interrupted, leaves the request pending
        // and calls nothing.
        if (mPendingPermissions.isEmpty()) {
            mPendingAction = null;
            action.onGranted();
        }
    }

    private static List<String> getMissing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return missing;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
