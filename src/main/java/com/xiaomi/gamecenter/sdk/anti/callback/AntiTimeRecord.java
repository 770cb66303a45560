package com.xiaomi.gamecenter.sdk.anti.callback;

/**
 * A signed-in player's identity for play-time counting: LocalDBReporter keys its rows by
 * package and openId and keeps fuid and session beside them.
 */
public class AntiTimeRecord {
    private final String fuid;
    private final String openId;
    private final String openSession;
    private boolean verified;

    public AntiTimeRecord(String fuid, String openId, String openSession) {
        this.fuid = fuid;
        this.openId = openId;
        this.openSession = openSession;
    }

    public String getFuid() {
        return fuid;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOpenSession() {
        return openSession;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
