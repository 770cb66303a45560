/*
 * Three exits end the verify screen, and each goes through finishWith: a missing url, back with no
 * web history left, and the page closing its own window. finishWith tells every listener
 * registered with RealNameVerifier the outcome once, clears them and finishes. Every
 * WebViewCallback method other than those for dialogs, title, navigation and closing does nothing
 * here.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;
import com.xiaomi.gamecenter.sdk.web.webview.webkit.SdkChromeClient;
import com.xiaomi.gamecenter.sdk.web.webview.webkit.WebViewCallback;
import com.xiaomi.hy.dj.OnRealNameVerifyProcessListener;
import com.xiaomi.hy.dj.verifyid.RealNameVerifier;

import java.util.ArrayList;

/**
 * Shows the real-name verify page (the "_url" in the "_bundle_info" that RealNameVerifier hands
 * it) in an SdkWebView, whose GameCenterWebViewClient serves the page's bridge and whose
 * SdkChromeClient hands the page's dialogs, title and closing to this screen, and tells
 * RealNameVerifier's listeners how it ended: the page closing itself when the player
 * is verified is a success, leaving the page before that a failure.
 */
public class MiVerifyActivity extends Activity implements WebViewCallback {
    private SdkWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle info = getIntent().getBundleExtra("_bundle_info");
        String url = info == null ? null : info.getString("_url");
        // With a missing bundle or url the screen fails at once, before any web view is created.
        if (TextUtils.isEmpty(url)) {
            finishWith(false);
            return;
        }
        webView = new SdkWebView(this);
        // onCloseWindow fires when the page's script calls window.close(); it is routed to
        // onViewClosed and counts as success.
        webView.setWebChromeClient(new SdkChromeClient(webView, this) {
            @Override
            public void onCloseWindow(WebView window) {
                onViewClosed();
            }
        });
        setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web history. Only when no history is left does leaving count as a
        // failure.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishWith(false);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning false lets the WebView show its default alert and confirm dialogs.
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        setTitle(title);
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void onLoadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onViewClosed() {
        finishWith(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // nothing to do on this screen
    @Override
    public void onFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    }

    @Override
    public void onProgressUpdate(WebView view, int newProgress) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    }

    private void finishWith(boolean verified) {
        // Iterating over a copy keeps the loop intact if a listener changes RealNameVerifier's
        // list while being notified.
        for (OnRealNameVerifyProcessListener listener : new ArrayList<>(RealNameVerifier.getListeners())) {
            if (verified) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }
        // Clearing afterwards means a later verification starts with no listeners from this one.
        RealNameVerifier.clearListeners();
        finish();
    }
}
