/*
 * Single-method callback that hands a JSON result object back to its caller.
 */
package com.xiaomi.gamecenter.sdk.web.webview.webkit;

import org.json.JSONObject;

public interface JsonResultCallback {

    void onResult(JSONObject result);

}
