package com.brinetec.android.plugin.loading.contract;

import org.json.JSONObject;

/**
 * What the plugin screen does for its session and for the page: page set-up and loading, the
 * page's input, photo and location requests, tips and errors, and the result.
 */
public interface PluginCallback {

    void sendResult(String result);

    void reportUserAgentSafely();

    /** Closes an open input or asks the page to go back; returns the answer as JSON text. */
    String handleBack();

    void dispatchCall(JSONObject data, String callbackId);

    void showPinPad(JSONObject data, String callbackId);

    void showTextInput(JSONObject data, String callbackId);

    void showFormInput(JSONObject data, String callbackId);

    void requestPhoto(JSONObject data, String callbackId);

    /** "land" for landscape, anything else for portrait. */
    boolean setupPage(String screenDirect);

    void showError(String message);

    void hideTip();

    void requestLocation();

    void loadPage(String tpl);
}
