/*
 * WebChromeClient that passes progress, title, icon and JavaScript alert and confirm events to a
 * WebViewCallback for the host to handle. File-chooser requests reach the callback only through
 * handleFileChooser, which has no @Override, so other code must call it.
 */
package com.xiaomi.gamecenter.sdk.web.webview.webkit;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;

public class SdkChromeClient extends WebChromeClient {
    
    private SdkWebView webView;
    /**
     * Must be non-null, because every method uses it without a check.
     */
    private WebViewCallback listener;

    public SdkChromeClient(SdkWebView webView, WebViewCallback listener) {
        this.webView = webView;
        this.listener = listener;
    }
    
    public void handleFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        listener.onFileChooser(uploadMsg, acceptType, capture);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    	listener.onProgressUpdate(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    	listener.onReceivedTitle(view, title);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning true means the callback will itself confirm or cancel result. Returning false
        // lets WebView show its own dialog.
        return listener.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return listener.onJsConfirm(view, url, message, result);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        listener.onReceivedIcon(view, icon);
    }
}
