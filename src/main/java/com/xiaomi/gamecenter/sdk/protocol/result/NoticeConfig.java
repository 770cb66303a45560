package com.xiaomi.gamecenter.sdk.protocol.result;

/**
 * A notice from the game-center server: for the account uid, with a title, a text and an optional
 * link.
 */
public class NoticeConfig {
    private final String noticeId;
    private final String uid;
    private final String title;
    private final String content;
    private final String url;

    public NoticeConfig(String noticeId, String uid, String title, String content, String url) {
        this.noticeId = noticeId;
        this.uid = uid;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
