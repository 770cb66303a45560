/*
 * Fetches the server's notices and keeps those NoticeHelper still allows for their account. It
 * then shows them one at a time, each NoticeDialog wrapped in a non-cancelable AlertDialog. Each
 * dismissal tells the listener onNoticeClose and shows the next notice. An empty queue ends the
 * chain with onAllNoticesClose; a failure ends it with onError. The queue belongs to one call and
 * is shared only by that chain's closures. The two listener fields hold no state, so one instance
 * serves every dialog.
 */
package com.xiaomi.gamecenter.sdk.notice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cn.com.evteria.basetool.log.Logger;

import com.xiaomi.gamecenter.sdk.protocol.NoticeServer;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.report.ReportData;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.NoticeDialog;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.OnDialogCloseListener;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.OnNoticeReportListener;
import com.xiaomi.gamecenter.sdk.ui.notice.utils.NoticeHelper;
import com.xiaomi.gamecenter.sdk.ui.notice.utils.UrlUtils;

import java.util.LinkedList;

/**
 * Shows the server's pending notices one after another, each in an AlertDialog, skipping those the
 * account has asked not to see again (NoticeHelper).
 */
public class NoticeManager {
    private static final String TAG = "MiDJSdk.NoticeManager";
    /** The analytics page the notice events are reported under. */
    private static final String PAGE = "notice";
    private static final NoticeManager INSTANCE = new NoticeManager();

    private final OnDialogCloseListener mCloseListener = new OnDialogCloseListener() {
        @Override
        public void onClick(NoticeConfig noticeConfig, boolean isChecked) {
            // a checked "don't show again" turns the notice off for its account
            NoticeHelper.getInstance().saveTaskStatus(noticeConfig.getUid(), noticeConfig.getNoticeId(), !isChecked);
        }
    };

    /**
     * Each callback reports a dialog event under PAGE with the notice id and an action label.
     * onBack and onClose send "checked" instead of their own label when the box was ticked.
     */
    private final OnNoticeReportListener mReportListener = new OnNoticeReportListener() {
        @Override
        public void onShow(NoticeConfig noticeConfig) {
            ReportData.createNoticeViewData(PAGE, noticeConfig.getNoticeId(), null, "show");
        }

        @Override
        public void onClick(NoticeConfig noticeConfig) {
            ReportData.createNoticeClick(PAGE, noticeConfig.getNoticeId(), "action");
        }

        @Override
        public void onBackupClick(NoticeConfig noticeConfig) {
            ReportData.createNoticeClickData(PAGE, noticeConfig.getNoticeId(), "backup");
        }

        @Override
        public void onBack(NoticeConfig noticeConfig, boolean isChecked) {
            ReportData.createNoticeBackData(PAGE, noticeConfig.getNoticeId(), isChecked ? "checked" : "back");
        }

        @Override
        public void onClose(NoticeConfig noticeConfig, boolean isChecked) {
            ReportData.createNoticeClickData(PAGE, noticeConfig.getNoticeId(), isChecked ? "checked" : "close");
        }
    };

    public static NoticeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the pending notices now and shows them once the activity's onCreate has returned.
     */
    public void postToShowNotice(final Activity activity, final NoticeDialogActionListener listener) {
        // NoticeHelper is set up before getInstance is used below. It gets the application context
        // rather than the activity.
        NoticeHelper.init(activity.getApplicationContext());
        final LinkedList<NoticeConfig> notices = new LinkedList<NoticeConfig>();
        // The fetch and the filtering run on the calling thread; only the dialogs are posted to
        // the main thread.
        for (NoticeConfig notice : NoticeServer.fetchNotices()) {
            if (NoticeHelper.getInstance().checkTaskStatus(notice.getUid(), notice.getNoticeId())) {
                notices.add(notice);
            }
        }
        // Posting to the main looper delays the first dialog until the current main-thread
        // message, such as onCreate, has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showNext(activity, notices, listener);
            }
        });
    }

    /**
     * Each call shows at most one dialog. The next call comes from that dialog's dismiss listener,
     * so notices never overlap.
     */
    private void showNext(final Activity activity, final LinkedList<NoticeConfig> notices,
                          final NoticeDialogActionListener listener) {
        // A finishing activity ends the chain silently: the remaining notices are dropped and the
        // listener hears nothing more.
        if (activity.isFinishing()) {
            return;
        }
        NoticeConfig notice = notices.poll();
        // poll returns null once the queue is empty. This also happens on the first call when
        // every notice was filtered out, giving an immediate onAllNoticesClose.
        if (notice == null) {
            listener.onAllNoticesClose();
            return;
        }
        try {
            NoticeDialog view = new NoticeDialog(activity, notice);
            // Because the dialog is not cancelable, back and outside touches do not dismiss it.
            // Only NoticeDialog's buttons close it, through close().
            AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
            // NoticeDialog.close dismisses this dialog, which fires the dismiss listener below.
            view.setDialog(dialog);
            view.setOnCloseListener(mCloseListener);
            view.setOnNoticeReportListener(mReportListener);
            view.setUrlActionListener(new UrlUtils.IUrlActionListener() {
                @Override
                public void onUrlAction(String url) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Logger.error(TAG, "no app opens " + url, e);
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Three notices give three onNoticeClose calls, then one onAllNoticesClose.
                    listener.onNoticeClose();
                    showNext(activity, notices, listener);
                }
            });
            dialog.show();
            // Reported only after show returns, so a show that throws reports nothing.
            mReportListener.onShow(notice);
        } catch (Exception e) {
            Logger.error(TAG, "show notice failed", e);
            // A failure stops the chain; the remaining notices are not shown.
            listener.onError();
        }
    }
}
