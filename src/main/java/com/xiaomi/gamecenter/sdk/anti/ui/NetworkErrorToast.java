/*
 * Runnable that DownloadTaskCallback.onNetworkError posts to the UI thread. It shows a short toast
 * with the network_error string, using the callback's stored context.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.ui.UiUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

class NetworkErrorToast implements Runnable {
    final DownloadTaskCallback callback;

    NetworkErrorToast(DownloadTaskCallback downloadTaskCallback) {
        this.callback = downloadTaskCallback;
    }

    @Override
    public void run() {
        UiUtils.showToast(this.callback.context, ResourceUtils.readString(
                this.callback.context, "network_error"), Toast.LENGTH_SHORT);
    }
}
