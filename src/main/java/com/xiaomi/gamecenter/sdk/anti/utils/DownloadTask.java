/*
 * Downloads a file through the system DownloadManager into the app's external Downloads folder,
 * checks it against an optional md5 and then opens it with an install intent. The caller sets the
 * url, title, fileName, md5 and listener, calls init once, and then calls start. downloadId ties
 * the enqueued request to the completion broadcast that CompleteReceiver picks up. onComplete uses
 * the final status and the file's digest to choose one of three outcomes: onNetworkError,
 * onDownloadCancelled, or onDownloadCompleted followed by the installer.
 */
package com.xiaomi.gamecenter.sdk.anti.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import cn.com.evteria.basetool.log.Logger;

import com.xiaomi.hy.dj.HyDJ;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Downloads an APK with the system DownloadManager, checks its md5 and hands it to the installer.
 */
public class DownloadTask {

    /**
     * onNetworkError and onDownloadStart run on the thread that calls start. The completion
     * callbacks run inside the broadcast receiver, which is registered without a handler and so
     * runs on the main thread.
     */
    public interface DownloadTaskListener {
        void onProgress(int progress);

        void onDownloadStart();

        void onNetworkError();

        void onDownloadPaused();

        void onDownloadResumed();

        void onDownloadCompleted();

        void onDownloadCancelled();
    }

    private final Context context;
    private DownloadManager downloadManager;
    private DownloadTaskListener listener;
    private String url;
    private String md5;
    private String title;
    private String fileName;
    /**
     * -1 means no download is in flight: getStatus then returns 0 and no broadcast id matches.
     * onComplete puts it back to -1 after each download.
     */
    private long downloadId = -1;

    public DownloadTask(Activity activity) {
        // Without an activity, this falls back to HyDJ.getInstance().application. Either way the
        // receiver and the system services are tied to an application context, not to one
        // activity.
        this.context = activity != null ? activity.getApplicationContext() : HyDJ.getInstance().application;
    }

    /**
     * Must run before start, getStatus or any completion, because all of them use downloadManager.
     */
    public void init() {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From Android 13 the call takes an export flag. The completion broadcast comes from the
        // system download provider rather than from this app, so the receiver is registered as
        // exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new CompleteReceiver(), filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(new CompleteReceiver(), filter);
        }
    }

    public void setListener(DownloadTaskListener listener) {
        this.listener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void start() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        // With no connected network nothing is enqueued and downloadId is left unchanged.
        if (network == null || !network.isConnected()) {
            listener.onNetworkError();
            return;
        }
        // Deletes a leftover file at the target path so that the md5 check in onComplete, which
        // hashes target(), reads only the new download.
        File old = target();
        if (old.exists()) {
            old.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setMimeType("application/vnd.android.package-archive");
        // Same directory and name as target(), so onComplete hashes the file that was just
        // downloaded.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The returned id is the EXTRA_DOWNLOAD_ID that the completion broadcast will carry.
        downloadId = downloadManager.enqueue(request);
        listener.onDownloadStart();
    }

    public boolean isDownloading() {
        int status = getStatus();
        // Status 0 (no download) and the finished states SUCCESSFUL and FAILED all give false.
        return status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING
                || status == DownloadManager.STATUS_PAUSED;
    }

    /**
     * The DownloadManager status of the current download, 0 when there is none.
     */
    public int getStatus() {
        if (downloadId < 0) {
            return 0;
        }
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        try {
            // A missing cursor or an empty result, for example when the download was removed, also
            // gives 0, which equals none of DownloadManager's STATUS_ constants.
            return cursor != null && cursor.moveToFirst()
                    ? cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) : 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private File target() {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
    }

    private void onComplete() {
        // The status must be read before downloadId is cleared, because getStatus returns 0 once
        // the id is -1. The id is kept in a local for the install URI.
        int status = getStatus();
        long id = downloadId;
        downloadId = -1;
        File apk = target();
        // Any state other than success, such as STATUS_FAILED, is reported as a network error.
        if (status != DownloadManager.STATUS_SUCCESSFUL) {
            listener.onNetworkError();
        } else if (md5 != null && !md5.equalsIgnoreCase(md5Of(apk))) {
            Logger.error("MiDJSdk.DownloadTask", "md5 mismatch for " + apk);
            apk.delete();
            listener.onDownloadCancelled();
        } else {
            listener.onDownloadCompleted();
            Intent install = new Intent(Intent.ACTION_VIEW);
            // The content URI comes from DownloadManager for this id. The read-permission flag
            // lets the installer open it.
            install.setDataAndType(downloadManager.getUriForDownloadedFile(id), "application/vnd.android.package-archive");
            // NEW_TASK is needed because the context is an application context, not an activity.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // onDownloadCompleted has already been sent, so a failure to start the installer is
            // only logged.
            try {
                context.startActivity(install);
            } catch (Exception e) {
                Logger.error("MiDJSdk.DownloadTask", "install", e);
            }
        }
    }

    /**
     * Streams the file in 8 KB chunks. Any failure, such as a missing file, returns null.
     */
    private static String md5Of(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                digest.update(buf, 0, n);
            }
            // Signum 1 makes the digest a positive number, and %032x restores the leading zeros
            // that BigInteger drops; a digest whose first byte is 0x0a prints as "0a…" rather than
            // "a…".
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return null;
        }
    }

    private class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context c, Intent intent) {
            // The default of -2 differs from the idle value -1, so a broadcast without an id never
            // matches. Only the download this task enqueued triggers onComplete.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -2) == downloadId) {
                onComplete();
            }
        }
    }
}
