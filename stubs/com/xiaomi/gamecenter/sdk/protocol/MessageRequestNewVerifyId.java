// Stand-in for the game-center verify-status server, which tells whether an account has passed
// real-name verification. It answers from a local table of accounts that only a test's own call
// fills; an account it doesn't know gets no answer, as if the server can't be reached.
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageRequestNewVerifyId {
    private static final Map<String, Boolean> ACCOUNTS = new HashMap<>();

    private final String actionType;
    private final String appId;
    private final String uid;
    private boolean debug;

    public MessageRequestNewVerifyId(Context context, String actionType, String appId, String uid, String session, String openId) {
        this.actionType = actionType;
        this.appId = appId;
        this.uid = uid;
    }

    /**
     * Enters an account in the server's table (tests only).
     */
    public static void putAccount(String uid, boolean verified) {
        ACCOUNTS.put(uid, verified);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * A verified account answers errCode 200 with matchSuccess; an unverified one 404 (not yet
     * verified), which sends the player to the verify page.
     */
    public String getVerifyStatus() throws IOException, JSONException {
        Boolean verified = ACCOUNTS.get(uid);
        if (verified == null) {
            throw new IOException("no verify server for " + uid + (debug ? " (debug)" : ""));
        }
        JSONObject answer = new JSONObject();
        answer.put("errCode", verified ? 200 : 404);
        answer.put("matchSuccess", verified.booleanValue());
        answer.put("configId", verified ? 0 : 1);
        answer.put("actionType", actionType);
        answer.put("appId", appId);
        return answer.toString();
    }
}
