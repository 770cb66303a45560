package com.xiaomi.gamecenter.sdk.web.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import com.xiaomi.gamecenter.sdk.web.webview.webkit.GameCenterWebViewClient;

/**
 * The SDK's web view: JavaScript on and the page's JsBridge served by a GameCenterWebViewClient.
 */
public class SdkWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public SdkWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new GameCenterWebViewClient());
    }
}
