/*
 * Reporting hooks for a notice's events; BaseDialog calls onBack when the back key is released.
 */
package com.xiaomi.gamecenter.sdk.ui.notice.listener;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

public interface OnNoticeReportListener {
    void onShow(NoticeConfig noticeConfig);
    void onClick(NoticeConfig noticeConfig);
    void onBackupClick(NoticeConfig noticeConfig);
    void onBack(NoticeConfig noticeConfig, boolean isChecked);
    void onClose(NoticeConfig noticeConfig, boolean isChecked);
}
