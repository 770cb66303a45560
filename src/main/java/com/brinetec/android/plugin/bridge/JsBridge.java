package com.brinetec.android.plugin.bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brinetec.android.plugin.loading.contract.PluginCallback;
import com.brinetec.android.plugin.util.CommonUtil;
import com.brinetec.android.plugin.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The object the page reaches as "mybridge" through the script the plugin screen injects.
 * <ul>
 * <li>callHandler from the page, which always passes its callback index, runs the plugin screen's
 * handler of that name (showPinPad, showTextInput, showFormInput, requestPhoto, requestLocation);
 * any other name is a generic call for the session (dispatchCall). Answers go back through
 * respond.</li>
 * <li>callHandler from the native side, with no callback index, calls the page's global function
 * of that name with the data.</li>
 * <li>syn calls the registered scope's public static method of that name, which takes the WebView
 * (and the data), and returns its result as JSON text.</li>
 * </ul>
 */
public class JsBridge {

    private final WebView webView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String injectedName;
    private Class<?> scope;

    public JsBridge(WebView webView) {
        this.webView = webView;
    }

    public void register(String injectedName, Class<?> scope) {
        this.injectedName = injectedName;
        this.scope = scope;
    }

    /** Runs the page's callback funcs[callbackId](code, msg, data...) on the UI thread. */
    public void respond(String callbackId, int code, String msg, Object... data) {
        String func = "funcs[" + JSONObject.quote(callbackId) + "]";
        StringBuilder js = new StringBuilder("if(" + func + "){" + func + "(" + code + "," + JSONObject.quote(msg));
        for (Object value : data) {
            js.append(',').append(value instanceof Number ? value : JSONObject.quote(String.valueOf(value)));
        }
        evaluate(js.append(");}").toString());
    }

    @JavascriptInterface
    public void callHandler(final String handlerName, final String data, final String callbackId) {
        Logger.debug(injectedName + ".callHandler " + handlerName);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callbackId == null) {
                    String func = "window[" + JSONObject.quote(handlerName) + "]";
                    evaluate("if(typeof(" + func + ")=='function'){" + func + "("
                            + (data == null ? "null" : JSONObject.quote(data)) + ");}");
                } else {
                    callNative(handlerName, data, callbackId);
                }
            }
        });
    }

    @JavascriptInterface
    public String syn(String handlerName) {
        return syn(handlerName, new Class<?>[]{WebView.class}, webView);
    }

    @JavascriptInterface
    public String syn(String handlerName, String data) {
        return syn(handlerName, new Class<?>[]{WebView.class, String.class}, webView, data);
    }

    private String syn(String handlerName, Class<?>[] types, Object... args) {
        Logger.debug(injectedName + ".syn " + handlerName);
        try {
            Object result = scope.getMethod(handlerName, types).invoke(null, args);
            return result instanceof JSONObject ? result.toString() : JSONObject.quote(String.valueOf(result));
        } catch (Exception e) {
            Logger.error(CommonUtil.getStackTrace(e));
            return JsResponseUtil.getJSONObject(1, JsResponseUtil.getStr(webView, "brinetec_tip_jsbridge_faile")).toString();
        }
    }

    private void callNative(String handlerName, String data, String callbackId) {
        PluginCallback callback = (PluginCallback) webView.getContext();
        JSONObject json;
        try {
            json = data == null ? new JSONObject() : new JSONObject(data);
        } catch (JSONException e) {
            // Data that is not an object: the handler finds none of its arguments.
            json = new JSONObject();
        }

        switch (handlerName) {
            case "showPinPad":
                callback.showPinPad(json, callbackId);
                break;
            case "showTextInput":
                callback.showTextInput(json, callbackId);
                break;
            case "showFormInput":
                callback.showFormInput(json, callbackId);
                break;
            case "requestPhoto":
                callback.requestPhoto(json, callbackId);
                break;
            case "requestLocation":
                callback.requestLocation();
                respond(callbackId, 0, JsResponseUtil.getStr(webView, "brinetec_tip_jsbridge_success"));
                break;
            default:
                callback.dispatchCall(json, callbackId);
                break;
        }
    }

    private void evaluate(final String js) {
        if (CommonUtil.isMainThread()) {
            webView.evaluateJavascript(js, null);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(js, null);
                }
            });
        }
    }
}
