package com.xiaomi.gamecenter.sdk.notice;

/**
 * What the screen hosting the notices hears from NoticeManager.
 */
public interface NoticeDialogActionListener {
    void onAllNoticesClose();

    void onError();

    void onNoticeClose();
}
