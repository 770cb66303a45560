/*
 * Android Handler that drives the page-to-native bridge. MSG_FETCH_QUEUE posts a FetchQueueTask
 * after 50 ms on the main-thread handler, asking the page for its queue. MSG_DISPATCH_URL decodes
 * a Base64 JSON array from the message's "url" bundle entry and, for each entry, calls by
 * reflection the public client method it names. The client is held weakly, so once it is collected
 * every message is ignored.
 */
package com.xiaomi.gamecenter.sdk.web.webview.webkit;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.evteria.basetool.log.Logger;
import cn.com.evteria.basetool.utils.Base64;

import com.xiaomi.gamecenter.sdk.web.webview.MainThreadHandler;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsMessageHandler extends Handler {

    public static final int MSG_FETCH_QUEUE = 0x100;
    public static final int MSG_DISPATCH_URL = 0x101;


    public static final String SET_RESULT_PREFIX = "migamecenter://private/setresult/";
    /**
     * Derived from SET_RESULT_PREFIX, so changing the prefix changes this URL as well.
     */
    protected static final String SET_RESULT_FETCH_QUEUE_URL = SET_RESULT_PREFIX + "SCENE_FETCHQUEUE&";
    /**
     * These keys are read from dispatched entries and written into callbacks sent back to the
     * page, so they must match the page's script.
     */
    public static final String MSG_TYPE_KEY = "__msg_type";
    public static final String CALLBACK_ID_KEY = "__callback_id";
    public static final String CALLBACK_TYPE = "callback";
    public static final String EVENT_TYPE = "event";
    public static final String EVENT_ID_KEY = "__event_id";
    private static final String FUNC_KEY = "func";
    private static final String PARAMS_FIELD = "params";
    public static final String PARAM_KEY = "param";
    public static final String PARAMS_KEY = "__params";
    public static final String SECRET_KEY_NAME = "secertKey";

    private static final String CHANNEL_KEY = "channel";
    private static final String TAG_URL_KEY = "tagurl";

    private WeakReference<WebViewClient> clientRef;

    public JsMessageHandler(WebViewClient client) {
        clientRef = new WeakReference<WebViewClient>(client);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (clientRef.get() == null) {
            return;
        }
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case MSG_FETCH_QUEUE: {
                // msg.obj must be a WebView or null; any other type throws ClassCastException.
                WebView view = (WebView) msg.obj;
                if (view != null) {
                    MainThreadHandler.getInstance().postDelayed(new FetchQueueTask(this, view), 50);
                }
                break;
            }
            case MSG_DISPATCH_URL: {
                WebView view = (WebView) msg.obj;
                String url = msg.getData().getString("url");
                try {
                    // The decoded bytes become a String using the platform default charset.
                    byte[] data = Base64.decode(url);
                    String jsonStr = new String(data);
                    // Text that is not a JSON array throws JSONException; it is logged and nothing
                    // is dispatched.
                    JSONArray array = new JSONArray(jsonStr);
                    Logger.error(array.toString());
                    int length = array.length();
                    Class<?> cls = clientRef.get().getClass();
                    for (int i = 0; i < length; i++) {
                        JSONObject json = array.getJSONObject(i);
                        Logger.error(json.toString());
                        String msgType = json.optString(MSG_TYPE_KEY);
                        Logger.error(msgType);
                        // "func" and "params" are required. A missing one throws JSONException
                        // outside the inner try, so it aborts every remaining entry in the array.
                        String funcName = json.getString(FUNC_KEY);
                        JSONObject params = json.getJSONObject(PARAMS_FIELD);
                        // Each message names a public method of the client taking (WebView, String, String, JSONObject)
                        Class<?>[] parameterTypes = new Class<?>[]{WebView.class, String.class, String.class, JSONObject.class};
                        Object[] parameters = new Object[parameterTypes.length];
                        parameters[0] = view;
                        parameters[3] = params;
                        try {
                            // getMethod finds only public methods, inherited ones included. An
                            // unknown name throws NoSuchMethodException, which is caught below and
                            // skips just this entry.
                            Method targetMethod = cls.getMethod(funcName, parameterTypes);
                            targetMethod.setAccessible(true);
                            // Example:
                            // {"__msg_type":"call","func":"foo","__callback_id":"7","params":{}}
                            // invokes foo(view, "callback", "7", {}). A type other than call or
                            // event skips the entry.
                            if ("call".equalsIgnoreCase(msgType)) {
                                parameters[1] = CALLBACK_TYPE;
                                String callbackId = json.optString(CALLBACK_ID_KEY);
                                Logger.error("callbackId:" + callbackId);
                                parameters[2] = callbackId;
                            } else if (EVENT_TYPE.equalsIgnoreCase(msgType)) {
                                parameters[1] = EVENT_TYPE;
                                String eventId = json.optString(EVENT_ID_KEY);
                                Logger.error("eventId:" + eventId);
                                parameters[2] = eventId;
                            } else {
                                continue;
                            }
                            // Catching Throwable keeps one failing target, including exceptions it
                            // throws wrapped in InvocationTargetException, from stopping the rest
                            // of the loop.
                            targetMethod.invoke(clientRef.get(), parameters);
                        } catch (Throwable e) {
                            Log.w("", "", e);
                        }
                    }
                } catch (JSONException e) {
                    Log.w("", "", e);
                }
                break;
            }
            default:
                break;
        }
    }
}
