/*
 * Runnable that shows a short toast with the service_downloading string on the given activity.
 * MiFloatHelper posts it to the UI thread when a download is already running.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.app.Activity;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.ui.UiUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

final class DownloadingToast implements Runnable {
    final Activity activity;

    DownloadingToast(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UiUtils.showToast(this.activity, ResourceUtils.readString(this.activity, "service_downloading"), Toast.LENGTH_SHORT);
    }
}
