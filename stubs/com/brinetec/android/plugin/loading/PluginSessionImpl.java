/*
 * Stand-in for the plugin vendor's session engine, which can't be had here. It checks the launch
 * extras ("action": the result broadcast's action, "orderId": the order, "screenDirect": "land"
 * or "port"), gets its keys and the order page from the stand-in server (PluginConfig), answers the
 * page's generic calls ({"method":"pay"|"cancel"|"location"}) and ends with the result.
 */
package com.brinetec.android.plugin.loading;

import android.os.Bundle;
import android.text.TextUtils;

import com.brinetec.android.plugin.bridge.JsBridge;
import com.brinetec.android.plugin.bridge.JsResponseUtil;
import com.brinetec.android.plugin.loading.contract.PluginSession;
import com.brinetec.android.plugin.pub.BrinetecUtil;
import com.brinetec.android.plugin.pub.location.LocationHolder;
import com.brinetec.android.plugin.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginSessionImpl implements PluginSession {

    private BrinetecPluginLoadingActivity activity;
    private final PluginConfig config;
    private String action;
    private String orderId;

    public PluginSessionImpl(BrinetecPluginLoadingActivity activity, PluginConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public boolean validateIntent(Bundle extras) {
        if (extras == null || TextUtils.isEmpty(extras.getString("action")) || TextUtils.isEmpty(extras.getString("orderId"))) {
            return false;
        }
        action = extras.getString("action");
        orderId = extras.getString("orderId");
        if (BrinetecUtil.getStoredValue(activity, "PinPKey") == null) {
            BrinetecUtil.setStoredValue(activity, "PinPKey", config.newKey(24));
        }
        BrinetecUtil.setDesKey(config.newKey(8));
        return activity.setupPage(extras.getString("screenDirect"));
    }

    @Override
    public void release() {
        activity = null;
    }

    @Override
    public void clear() {
        orderId = null;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public void dispatch(JsBridge jsBridge, JSONObject data, String callbackId) {
        String method = data.optString("method");
        try {
            if ("pay".equals(method) || "cancel".equals(method)) {
                String result = config.answer(orderId, method);
                jsBridge.respond(callbackId, 0, JsResponseUtil.getStr(null, "brinetec_tip_jsbridge_success"), result);
                activity.sendResult(result);
                BrinetecUtil.exitPlugin(activity);
                return;
            }
            if ("location".equals(method)) {
                LocationHolder location = LocationHolder.getInstance();
                jsBridge.respond(callbackId, 0, JsResponseUtil.getStr(null, "brinetec_tip_jsbridge_success"), location.latitude, location.longitude);
                return;
            }
        } catch (JSONException e) {
            Logger.error(e.toString());
        }
        jsBridge.respond(callbackId, 1, JsResponseUtil.getStr(null, "brinetec_tip_jsbridge_faile"));
    }

    /** The server takes the user agent with the session start and serves the order page. */
    @Override
    public void saveUserAgent(String ua) {
        Logger.debug("user agent " + ua);
        activity.loadPage(config.renderPage(orderId));
    }

    /** Looks the order up again and serves its page anew. */
    @Override
    public void resume() {
        activity.loadPage(config.renderPage(orderId));
    }
}
