/*
 * Base content view for a notice dialog. It holds the URL, report and close listeners, plus the
 * AlertDialog that displays it, and setDialog wires that dialog's back key to those listeners.
 * Subclasses supply the notice config and check state that the listeners receive, and may override
 * close to dismiss the dialog.
 */
package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.OnDialogCloseListener;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.OnNoticeReportListener;
import com.xiaomi.gamecenter.sdk.ui.notice.utils.UrlUtils;

public abstract class BaseDialog extends RelativeLayout{
    protected UrlUtils.IUrlActionListener mUrlActionListener;
    protected OnDialogCloseListener mListener;
    protected OnNoticeReportListener noticeListener;
    protected AlertDialog mDialog;

    public void setUrlActionListener(UrlUtils.IUrlActionListener urlActionListener) {
        this.mUrlActionListener = urlActionListener;
    }

    public void setOnNoticeReportListener(OnNoticeReportListener listener) {
        this.noticeListener = listener;
    }

    public void setOnCloseListener(OnDialogCloseListener listener) {
        this.mListener = listener;
    }

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call this after the dialog is built. Passing null only clears the reference, and calling it
     * again replaces the earlier key listener on the new dialog.
     */
    public void setDialog(AlertDialog dialog) {
        mDialog = dialog;
        if(mDialog != null) {
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Acts only on the back-key release with repeat count 0; the key press itself
                    // is not consumed here. Returning true stops the release from reaching the
                    // dialog's default back handling.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP) && event.getRepeatCount() == 0) {
                        NoticeConfig noticeConfig = getNoticeConfig();
                        if (noticeListener != null) {
                            noticeListener.onBack(noticeConfig, isCheck());
                        }
                        // close runs only when a close listener is set. With just a report
                        // listener, the key is still consumed but nothing closes the dialog.
                        if (mListener != null) {
                            mListener.onClick(noticeConfig, isCheck());
                            close();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }
    /**
     * No-op hook that runs after the close listener on back; subclasses override it to dismiss
     * themselves.
     */
    protected void close() {
    }

    protected abstract boolean isCheck();
    protected abstract NoticeConfig getNoticeConfig();
}
