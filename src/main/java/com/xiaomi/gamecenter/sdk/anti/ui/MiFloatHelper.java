/*
 * Static helper that routes action URLs. Http links open directly. Other schemes first require the
 * service package at a minimum version, and for one scheme the game-center package as well;
 * otherwise a download prompt dialog is shown. The service APK's download URL and checksum live in
 * static fields, refreshed from a cached JSON string or re-fetched on a background thread by
 * ServiceInfoFetcher at most every twelve hours. downloadService reuses one shared DownloadTask
 * and refuses to start while it runs.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.evteria.basetool.log.Logger;

import com.xiaomi.gamecenter.sdk.anti.AntiSdk;
import com.xiaomi.gamecenter.sdk.anti.utils.DownloadTask;
import com.xiaomi.gamecenter.sdk.anti.utils.PrefsStore;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.account.AccountInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MiFloatHelper {

    private static final String LOG_TAG = "MiDJSdk.MiFloatHelper";

    private static final String SERVICE_TITLE = "游戏服务";
    private static final String GAME_CENTER_PACKAGE = "com.xiaomi.gamecenter";
    private static final String SERVICE_APK_NAME = "migameservice.apk";
    /**
     * Epoch millis of the last fetch. ServiceInfoFetcher writes it, and refreshServiceInfo only
     * ever raises it from prefs. It starts at 0, so the first refresh with no stored time always
     * fetches.
     */
    static long sLastCheckTime;
    /**
     * Default download URL and checksum, used until parseServiceInfo replaces them with values
     * from the fetched or cached JSON.
     */
    private static String sServiceDownloadUrl = "https://appstore.example/details?id=com.xiaomi.gamecenter.sdk.service&back=true&ref=gameservicer&startDownload=true";
    private static String sServiceMd5 = "6ade4661ba038e1c534a4d43a269a532";
    private static final String SERVICE_DETAIL_URL = "https://appstore.example/details?id=com.xiaomi.gamecenter.sdk.service";
    private static final String MARKET_URL_TEMPLATE = "market://details/detailmini?id=%s&finishWhenOpen=true&back=true";
    public static final String MI_GAME_CENTER_URL = "https://appstore.example/details?id=com.xiaomi.gamecenter&back=true&ref=gameservicer&startDownload=true";
    public static final String GAME_SITE_URL = "https://games.example";

    /**
     * One task shared across calls, created lazily in downloadService and checked by
     * isDownloadRunning.
     */
    private static DownloadTask downloadTask;

    private MiFloatHelper() {
    }

    /**
     * Reads the cached JSON and its stored check time and keeps the later of the stored and
     * in-memory times. It then either starts a fetch thread or parses the cache, never both in one
     * call.
     */
    public static void refreshServiceInfo() {
        long now = System.currentTimeMillis();
        String serviceInfo = "";
        try {
            serviceInfo = PrefsStore.getString(HyDJ.getInstance()
                    .application, "ServiceInfo");
            long checkTime = PrefsStore.getLong(HyDJ.getInstance()
                    .application, "ServiceInfoCheckTime");
            // Only raises the in-memory time, so a newer fetch in this process is not overwritten
            // by an older stored value.
            if (checkTime > sLastCheckTime) {
                sLastCheckTime = checkTime;
            }
        } catch (Exception e) {
            // A prefs failure leaves serviceInfo empty and the time unchanged. If nothing was
            // fetched yet, sLastCheckTime is still 0 and a fetch follows.
            e.printStackTrace();
        }
        // refetch at most every 12 hours
        if (now - sLastCheckTime > 12 * DateUtils.HOUR_IN_MILLIS) {
            // Example: last check at 08:00 and now 21:00 gives 13 hours, over the 12-hour limit,
            // so the fetch runs on a new thread. The static fields keep their current values until
            // that fetch parses its response.
            Thread serviceInfoTask = new Thread(new ServiceInfoFetcher());
            serviceInfoTask.start();
        } else {
            // An empty cache leaves the current URL and checksum in place.
            if (!TextUtils.isEmpty(serviceInfo)) {
                parseServiceInfo(serviceInfo);//process from file cache.
            }
        }
    }

    /**
     * Overwrites the URL and checksum from the JSON keys downloadUrl and md5. A missing key falls
     * back to the given default, not to the previous value.
     */
    static void parseServiceInfo(String serviceInfo) {
        JSONObject o = null;
        try {
            o = new JSONObject(serviceInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Malformed JSON is only logged and leaves both fields unchanged.
        if (o == null) {
            return;
        }
        sServiceDownloadUrl = o.optString("downloadUrl",
                "https://download.example/files/1d760a5a1e7bb41d015a7e27ea5633bfb81e7bb46/GameCenterService.apk");
        sServiceMd5 = o.optString("md5", "6ade4661ba038e1c534a4d43a269a532");
    }

    private static String getServiceDownloadUrl(Context context) {
        return sServiceDownloadUrl;
    }

    private static String getServiceMd5(Context context) {
        return sServiceMd5;
    }

    /**
     * Returns true when an intent was launched. It returns false when a prompt dialog was shown
     * instead or anything threw, including a null actionUrl.
     */
    public static boolean openAction(Context context, String actionUrl, String title) {
        try {
            // Any URL starting with http, which includes https, skips all package checks. A
            // non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (actionUrl.startsWith("http")) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(actionUrl));
                if (context instanceof Activity) {
                    context.startActivity(i);
                } else {
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
                return true;
            } else {
                // Stores the installed service version in the shared MiAppInfo field as a side
                // effect. A missing package yields 0, which is below the 6010100 threshold and
                // brings up the download prompt.
                MiAppInfo.sServiceVerCode = getServiceVersionCode(HyDJ.getInstance()
                        .application);
                if (MiAppInfo.sServiceVerCode < 6010100l) {
                    showDownloadServiceDialog(title);
                    return false;
                }
                if (actionUrl.startsWith("migamecenter://") && isGameCenterMissing(context)) {
                    showDownloadGameCenterDialog(title);
                    return false;
                }
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(actionUrl));
                // The verify-info scheme carries the app entry, a page URL and the account as
                // intent extras.
                if (actionUrl.startsWith("miservicesdk://user_verifyinfo")) {
                    i.putExtra("app", HyDJ.appEntry);
                    i.putExtra("url",
                            "http://static.example/game/newAct/realname-land/index.html?hideTitleBar=1&refresh=true");
                    i.putExtra("acc", AccountInfo.account);
                }
                launchIntent(context, i);
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, "action error", e);
            return false;
        }
        return true;
    }

    /**
     * Returns the service package's versionCode, or 0 when the lookup throws, for example with
     * NameNotFoundException when the package is absent.
     */
    public static int getServiceVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.xiaomi.gamecenter.sdk.service",
                    PackageManager.GET_SIGNATURES);
            return pi.versionCode;
        } catch (Exception e) {
            Logger.error(e.getMessage());
            return 0;
        }
    }

    private static boolean isGameCenterMissing(Context context) {
        return !isGameCenterInstalled(context);
    }

    /**
     * Scans every package the package manager returns and compares names ignoring case. Any
     * exception counts as not installed.
     */
    public static boolean isGameCenterInstalled(Context context) {
        try {
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equalsIgnoreCase(GAME_CENTER_PACKAGE)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            Logger.error(e.getMessage());
            return false;
        }
    }

    /**
     * Builds a prompt from the mio_dialog_download_service layout, with the title formatted into
     * the ask_download_service string. The right button starts the service download, and the left
     * and close buttons cancel the dialog.
     */
    private static void showDownloadServiceDialog(final String title) {
        try {
            Activity activity = AntiSdk.getTopActivity();
            Logger.error(LOG_TAG, "activity " + activity);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View custom = inflater.inflate(
                    ResourceUtils.readLayout(activity, "mio_dialog_download_service"), null);
            Button btnClose = custom.findViewById(
                    ResourceUtils.readId(activity, "btn_close"));
            Button btnLeft = custom.findViewById(
                    ResourceUtils.readId(activity, "btn_left"));
            Button btnRight = custom.findViewById(
                    ResourceUtils.readId(activity, "btn_right"));
            TextView tvInfo = custom.findViewById(
                    ResourceUtils.readId(activity, "tv_info"));
            int id = ResourceUtils.readString(activity, "ask_download_service");
            tvInfo.setText(activity.getResources()
                    .getString(id, title));
            AlertDialog dialog = builder.create();
            // The custom view is set on the window after show(), because show() runs the dialog's
            // own content setup, which would otherwise replace it.
            dialog.show();
            dialog.getWindow()
                    .setContentView(custom);
            dialog.getWindow()
                    .setGravity(Gravity.CENTER);
            // The back key and outside taps are disabled, leaving the buttons to close the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            btnLeft.setOnClickListener(new LeftCancelListener(dialog));
            btnRight.setOnClickListener(new DownloadServiceListener(activity,
                    dialog));
            btnClose.setOnClickListener(new CloseButtonListener(dialog));
        } catch (Exception e) {
            Logger.error(LOG_TAG, "downloadDialog error", e);
        }
    }

    /**
     * Uses the same layout as the service prompt but with its own title and message strings. The
     * right button opens a store or site page, and the left and close buttons cancel.
     */
    private static void showDownloadGameCenterDialog(final String title) {
        try {
            Activity activity = AntiSdk.getTopActivity();
            Logger.error(LOG_TAG, "activity " + activity);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View custom = inflater.inflate(
                    ResourceUtils.readLayout(activity, "mio_dialog_download_service"), null);
            TextView tvTitle = custom.findViewById(
                    ResourceUtils.readId(activity, "tv_title"));
            Button btnClose = custom.findViewById(
                    ResourceUtils.readId(activity, "btn_close"));
            Button btnLeft = custom.findViewById(
                    ResourceUtils.readId(activity, "btn_left"));
            Button btnRight = custom.findViewById(
                    ResourceUtils.readId(activity, "btn_right"));
            TextView tvInfo = custom.findViewById(
                    ResourceUtils.readId(activity, "tv_info"));
            int id = ResourceUtils.readString(activity, "ask_download_gamecenter");
            tvInfo.setText(activity.getResources()
                    .getString(id, title));
            id = ResourceUtils.readString(activity, "ask_download_gamecenter_title");
            tvTitle.setText(activity.getResources()
                    .getString(id));
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getWindow()
                    .setContentView(custom);
            dialog.getWindow()
                    .setGravity(Gravity.CENTER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            btnLeft.setOnClickListener(new DownloadLeftCancelListener(dialog));
            btnRight.setOnClickListener(new DownloadOpenStoreListener(dialog));
            btnClose.setOnClickListener(new DownloadCloseListener(dialog));
        } catch (Exception e) {
            Logger.error(LOG_TAG, "downloadDialog error", e);
        }
    }

    /**
     * Starts the service APK download. With no URL it opens the detail page instead. If a download
     * is already running it only shows a toast. Otherwise it configures the shared task and starts
     * it.
     */
    static void downloadService(Context context) {
        try {
            String url = getServiceDownloadUrl(context);
            String md5 = getServiceMd5(context);
            // parseServiceInfo sets an empty URL when the JSON holds an empty downloadUrl, so this
            // fallback can be reached.
            if (TextUtils.isEmpty(url)) {
                openServiceDetailPage(context);
                return;
            }
            if (isDownloadRunning()) {
                return;
            }
            Activity activity = AntiSdk.getTopActivity();
            // The task is built once, bound to whichever activity is on top at that moment, and
            // reused by later calls.
            if (downloadTask == null) {
                downloadTask = new DownloadTask(activity);
                downloadTask.init();
            }
            if (downloadTask != null) {
                // A new listener on each start binds the toasts to the current top activity and
                // the caller's context.
                downloadTask.setListener(new DownloadTaskCallback(activity, context));
                downloadTask.setUrl(url);
                downloadTask.setMd5(md5);
                downloadTask.setTitle(SERVICE_TITLE);
                downloadTask.setFileName(SERVICE_APK_NAME);
                downloadTask.start();
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, "download migameservice error", e);
        }
    }

    /**
     * Counts the task as running if it reports downloading or its status equals
     * DownloadManager.STATUS_RUNNING. When running, it also shows the service_downloading toast on
     * the top activity's UI thread.
     */
    private static boolean isDownloadRunning() {
        boolean running = false;
        if (downloadTask == null) {
            return false;
        }
        if (downloadTask.isDownloading() || downloadTask.getStatus() == DownloadManager.STATUS_RUNNING) {
            running = true;
        }
        if (running) {
            Logger.debug(LOG_TAG, "download task is running");
            Activity activity = AntiSdk.getTopActivity();
            if (activity != null) {
                activity.runOnUiThread(new DownloadingToast(activity));
            }
        }
        return running;
    }

    /**
     * Opens the service detail page from the top activity when there is one. Otherwise it uses the
     * given context with FLAG_ACTIVITY_NEW_TASK. Failures are only logged.
     */
    private static void openServiceDetailPage(Context context) {
        try {
            Activity activity = AntiSdk.getTopActivity();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SERVICE_DETAIL_URL));
            if (activity != null) {
                activity.startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, "backup", e);
        }
    }

    /**
     * Tries the top activity first, then the caller's context if it is an activity. Only as a last
     * resort does it add FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs. Unlike
     * openServiceDetailPage, exceptions propagate to the caller.
     */
    static void launchIntent(Context context, Intent intent) {
        Activity activity = AntiSdk.getTopActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
