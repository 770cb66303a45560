package com.brinetec.android.plugin.loading.contract;

import android.os.Bundle;

import com.brinetec.android.plugin.bridge.JsBridge;

import org.json.JSONObject;

/**
 * One payment session of the plugin screen: it checks the launch extras, fetches the page, answers
 * the page's generic calls and names the action the result is broadcast under.
 */
public interface PluginSession {

    /** False when the launch extras are not a valid request. */
    boolean validateIntent(Bundle extras);

    void release();

    /** Ends the session; the result action stays readable. */
    void clear();

    String getAction();

    /** Answers a generic call from the page through jsBridge.respond. */
    void dispatch(JsBridge jsBridge, JSONObject data, String callbackId);

    void saveUserAgent(String ua);

    /** Picks the session up again after the screen was re-created. */
    void resume();
}
