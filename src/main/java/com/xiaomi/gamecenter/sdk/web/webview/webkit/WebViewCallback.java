/*
 * Host-side contract for WebView events. SdkChromeClient calls the progress, title, icon, alert,
 * confirm and file-chooser methods; the rest cover page loading, SSL errors, back navigation,
 * pausing and closing.
 */
package com.xiaomi.gamecenter.sdk.web.webview.webkit;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public interface WebViewCallback {

    /**
     * Return true only if the implementation will confirm or cancel result itself; otherwise the
     * page's alert stays blocked.
     */
    boolean onJsAlert(WebView view, String url, String message, JsResult result);

	void onFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);
    
    boolean canGoBack();

    void onPause();

    void onLoadUrl(String url);

    void onProgressUpdate(WebView view, int newProgress);
    
    void onReceivedTitle(WebView view, String title);
    
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageCommitVisible(WebView view, String url);
    
    void onPageFinished(WebView view, String url);
    
    void onReceivedIcon(WebView view, Bitmap icon);

    /**
     * The implementation decides, through handler, whether the load proceeds or is cancelled.
     */
    void onReceivedSslError(final WebView view, SslErrorHandler handler, SslError error);

    boolean onJsConfirm(WebView view, String url, String message, JsResult result);

    void onViewClosed();
    
}
