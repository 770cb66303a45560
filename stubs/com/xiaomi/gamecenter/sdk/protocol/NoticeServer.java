package com.xiaomi.gamecenter.sdk.protocol;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game-center server's notice service, which can't be had here: it keeps the
 * notices posted to it and hands each out once, in the order they were posted.
 */
public class NoticeServer {
    private static final List<NoticeConfig> sPending = new ArrayList<NoticeConfig>();

    public static synchronized void postNotice(NoticeConfig notice) {
        sPending.add(notice);
    }

    public static synchronized List<NoticeConfig> fetchNotices() {
        List<NoticeConfig> notices = new ArrayList<NoticeConfig>(sPending);
        sPending.clear();
        return notices;
    }
}
