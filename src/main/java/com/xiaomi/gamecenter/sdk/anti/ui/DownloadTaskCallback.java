/*
 * Download listener that MiFloatHelper.downloadService attaches to its shared DownloadTask. Only
 * the start and network-error events have any effect, and each posts a toast Runnable to the
 * activity's UI thread. Progress, pause, resume, completion and cancel events are ignored.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.anti.utils.DownloadTask;

final class DownloadTaskCallback implements DownloadTask.DownloadTaskListener {
    final Activity activity;
    final Context context;

    DownloadTaskCallback(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onDownloadStart() {
        // With no activity there is no UI thread to post to, so the toast is skipped.
        if (this.activity != null) {
            this.activity.runOnUiThread(new DownloadStartToast(this));
        }
    }

    @Override
    public void onNetworkError() {
        if (this.activity != null) {
            this.activity.runOnUiThread(new NetworkErrorToast(this));
        }
    }

    @Override
    public void onDownloadPaused() {
    }

    @Override
    public void onDownloadResumed() {
    }

    @Override
    public void onDownloadCompleted() {
    }

    @Override
    public void onDownloadCancelled() {
    }
}
