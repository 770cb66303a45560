/*
 * Runnable, posted by JsMessageHandler, that asks the page to hand over its queued bridge messages
 * by running JsBridge._fetchQueue() through a javascript: URL.
 */
package com.xiaomi.gamecenter.sdk.web.webview.webkit;

import android.util.Log;
import android.webkit.WebView;

import cn.com.evteria.basetool.log.Logger;

class FetchQueueTask implements Runnable {

    final WebView webView;

    final JsMessageHandler owner;

    FetchQueueTask(JsMessageHandler owner, WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }

    @Override
    public void run() {
        Logger.error("load:javascript:" + "JsBridge._fetchQueue();");
        if (webView != null) {
            try {
                webView.loadUrl("javascript:" + "JsBridge._fetchQueue();");
            } catch (Exception e) {
                Log.w("", "", e);
            } catch (NoClassDefFoundError e) {
                Log.e("", "", e);
            }
        }
    }
}
