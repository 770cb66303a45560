/*
 * Handles the alert's confirm button, reading the activity's clickType at click time rather than
 * at construction.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.view.View;

import com.xiaomi.gamecenter.sdk.anti.AntiConfig;
import com.xiaomi.gamecenter.sdk.anti.AntiSdk;

class AlertButtonClickListener implements View.OnClickListener {
    final MiAntiAlertActivity activity;
    final String actionText;

    AlertButtonClickListener(MiAntiAlertActivity activity, String actionText) {
        this.actionText = actionText;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Exit type repeats the activity's back-key steps: it stores the package name through both
        // AntiSdk setters, then closes. A clickType other than the two constants does nothing.
        if (activity.clickType == MiAntiAlertActivity.CLICK_TYPE_EXIT) {
            AntiSdk.setAppKey(activity.getPackageName());
            AntiSdk.setUserId(activity.getPackageName());
            activity.finish();
        } else if (activity.clickType == MiAntiAlertActivity.CLICK_TYPE_OPEN_URL) {
            // Opens AntiConfig's main page address, passing the button text along.
            MiFloatHelper.openAction(activity, AntiConfig.mainPageUri, actionText);
        }
    }
}
