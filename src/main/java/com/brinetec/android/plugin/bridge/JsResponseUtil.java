package com.brinetec.android.plugin.bridge;

import android.webkit.WebView;

import com.brinetec.android.plugin.PluginContext;
import com.brinetec.android.plugin.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Texts and answers for the page. Registered as the bridge's scope: the page can read a text with
 * WebViewJavascriptBridge.syn("getStr", resName).
 */
public class JsResponseUtil {

    /** A string resource by name, through the WebView's context or, without one, the plugin's. */
    public static String getStr(WebView webView, String resName) {
        return ResourceUtil.getString(webView != null ? webView.getContext() : PluginContext.getContext(), resName);
    }

    /** The answer the page's callbacks read: errCode and errMsg. Null if it cannot be built. */
    public static JSONObject getJSONObject(int code, String msg) {
        try {
            JSONObject json = new JSONObject();
            json.put("errCode", code);
            json.put("errMsg", msg);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }
}
