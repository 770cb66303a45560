/*
 * Builds the notice view from the layout "notice_dialog", whose ids ResourceUtil resolves by name,
 * and fills in the title and text. Both buttons go through onClick. A click reports to
 * noticeListener, hands the link to mUrlActionListener for the action button, passes the check-box
 * state to mListener, and then closes the AlertDialog given through setDialog. Every BaseDialog
 * field it uses is null-checked before use.
 */
package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.ui.notice.utils.ResourceUtil;

/**
 * A notice: its title and text, a "don't show again" check box, a close button and, when the
 * notice has a link, a button that opens it. Either button closes the notice.
 */
public class NoticeDialog extends BaseDialog implements View.OnClickListener {
    private final NoticeConfig mNoticeConfig;
    private final CheckBox mCheckBox;
    private final View mActionButton;

    public NoticeDialog(Context context, NoticeConfig noticeConfig) {
        super(context);
        mNoticeConfig = noticeConfig;
        inflate(context, ResourceUtil.getLayoutId(context, "notice_dialog"), this);
        ((TextView) findViewById(ResourceUtil.getId(context, "notice_title"))).setText(noticeConfig.getTitle());
        ((TextView) findViewById(ResourceUtil.getId(context, "notice_content"))).setText(noticeConfig.getContent());
        mCheckBox = (CheckBox) findViewById(ResourceUtil.getId(context, "notice_check"));
        findViewById(ResourceUtil.getId(context, "notice_close")).setOnClickListener(this);
        mActionButton = findViewById(ResourceUtil.getId(context, "notice_action"));
        // With no url the action button is hidden and gets no click listener, so only the close
        // button reaches onClick.
        if (TextUtils.isEmpty(noticeConfig.getUrl())) {
            mActionButton.setVisibility(View.GONE);
        } else {
            mActionButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The action button reports onClick without the check state; the close button reports
        // onClose with it.
        if (v == mActionButton) {
            if (noticeListener != null) {
                noticeListener.onClick(mNoticeConfig);
            }
            if (mUrlActionListener != null) {
                mUrlActionListener.onUrlAction(mNoticeConfig.getUrl());
            }
        } else if (noticeListener != null) {
            noticeListener.onClose(mNoticeConfig, isCheck());
        }
        // Runs for both buttons, so the check-box choice is saved whichever button closes the
        // notice.
        if (mListener != null) {
            mListener.onClick(mNoticeConfig, isCheck());
        }
        close();
    }

    @Override
    protected void close() {
        // Before setDialog has been called there is no dialog to dismiss.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    protected boolean isCheck() {
        return mCheckBox.isChecked();
    }

    @Override
    protected NoticeConfig getNoticeConfig() {
        return mNoticeConfig;
    }
}
