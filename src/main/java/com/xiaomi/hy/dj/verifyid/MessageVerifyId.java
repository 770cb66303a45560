/*
 * Reads the server's JSON answer once in the constructor; missing fields fall back to defaults.
 */
package com.xiaomi.hy.dj.verifyid;

import org.json.JSONObject;

/**
 * The verify-status server's answer.
 */
class MessageVerifyId {
    int errCode;
    boolean matchSuccess;
    private final int configId;
    private final String bgUrl;

    MessageVerifyId(JSONObject json) {
        // When absent, errCode is -1, matchSuccess false, configId 0 and bgUrl null.
        errCode = json.optInt("errCode", -1);
        matchSuccess = json.optBoolean("matchSuccess");
        configId = json.optInt("configId");
        bgUrl = json.optString("bgUrl", null);
    }

    int getConfigId() {
        return configId;
    }

    String getBgUrl() {
        return bgUrl;
    }
}
