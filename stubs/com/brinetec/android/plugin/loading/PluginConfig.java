/*
 * Stand-in for the plugin vendor's server, which can't be had here: the configuration it sends
 * with a session, the keys it issues, the order page it serves and its answer to a payment, which
 * is always unpaid (no order server is reached).
 */
package com.brinetec.android.plugin.loading;

import com.brinetec.android.plugin.crypto.Base64Codec;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

public class PluginConfig {

    private static final PluginConfig INSTANCE = new PluginConfig();

    private final SecureRandom random = new SecureRandom();

    public static PluginConfig getInstance() {
        return INSTANCE;
    }

    /** The session configuration: ClientErrOutTime, the minutes a saved session stays valid. */
    public String getConfig(String key) {
        return "ClientErrOutTime".equals(key) ? "30" : null;
    }

    public String getBaseUrl() {
        return "file:///android_asset/brinetec/";
    }

    /** A new random key of that many bytes, in Base64. */
    String newKey(int length) {
        byte[] key = new byte[length];
        random.nextBytes(key);
        return Base64Codec.encode(key);
    }

    /**
     * The order page: buttons for the PIN pad, a photo, paying and cancelling, over the bridge the
     * plugin screen injects. The page's pageBack and receiveSMS answer the back key and an SMS.
     */
    String renderPage(String orderId) {
        return "<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width'><script>\n"
                + "var orderId=" + JSONObject.quote(orderId) + ",pin='';\n"
                + "function show(t){document.getElementById('status').textContent=t;}\n"
                + "function call(name,data){WebViewJavascriptBridge.callHandler(name,data,function(code,msg,a,b){"
                + "show(name+': '+msg);if(name=='showPinPad'&&code==0)pin=b;"
                + "if(name=='requestPhoto'&&code==0)document.getElementById('previewPic').src=b;});}\n"
                + "function onPluginStart(){show('Order '+orderId);}\n"
                + "function pageBack(){call('session',{method:'cancel'});}\n"
                + "function receiveSMS(sms){show(sms);}\n"
                + "</script></head><body><p id='status'></p><img id='previewPic' width='120'><p>\n"
                + "<button onclick=\"call('showPinPad',{minlen:6,maxlen:6,orderId:orderId})\">PIN</button>\n"
                + "<button onclick=\"call('requestPhoto',{})\">Photo</button>\n"
                + "<button onclick=\"call('session',{method:'pay',pin:pin})\">Pay</button>\n"
                + "<button onclick=\"pageBack()\">Cancel</button></p></body></html>";
    }

    /** The server's answer to a payment or a cancel: unpaid, as no order server is reached. */
    String answer(String orderId, String method) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("orderId", orderId);
        result.put("respCode", "cancel".equals(method) ? "cancel" : "unpaid");
        return result.toString();
    }
}
