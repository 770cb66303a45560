/*
 * Handles the outcome of the splash screen's permission request. When permissions are granted, the
 * activity finishes its setup through initActivity. On a denial, the denied permission is logged
 * and the user is sent to the settings screen.
 */
package com.dalvilix.wd.xiaomi;

import com.dalvilix.utils.AppUtils;
import com.dalvilix.utils.LogUtils;
import com.dalvilix.wd.grant.PermissionsResultAction;

public class SplashPermissionAction extends PermissionsResultAction {

    public final SplashAdActivity activity;

    public SplashPermissionAction(SplashAdActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onGranted() {

        LogUtils.e("SplashAdActivity", "onGranted");

        activity.initActivity();
    }

    @Override
    public void onDenied(String permission) {

        LogUtils.e("SplashAdActivity", "onDenied:" + permission);

        // 跳转去设置，获取权限
        AppUtils.gotoSetting(activity);
    }
}
