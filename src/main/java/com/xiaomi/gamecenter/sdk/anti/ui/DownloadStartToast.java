/*
 * Runnable that DownloadTaskCallback.onDownloadStart posts to the UI thread. It shows a short
 * toast with the start_download_service string, using the callback's stored context.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.ui.UiUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

class DownloadStartToast implements Runnable {
    final DownloadTaskCallback callback;

    DownloadStartToast(DownloadTaskCallback downloadTaskCallback) {
        this.callback = downloadTaskCallback;
    }

    @Override
    public void run() {
        UiUtils.showToast(this.callback.context, ResourceUtils.readString(
                this.callback.context, "start_download_service"), Toast.LENGTH_SHORT);
    }
}
