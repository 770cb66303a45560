package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;
import com.xiaomi.hy.dj.OnRealNameVerifyProcessListener;
import com.xiaomi.hy.dj.verifyid.RealNameVerifier;

import java.util.ArrayList;

/**
 * Shows the real-name verify page (the "_url" in the "_bundle_info" that RealNameVerifier hands
 * it) in an SdkWebView, whose GameCenterWebViewClient serves the page's bridge, and tells
 * RealNameVerifier's listeners how it ended: the page closing itself when the player
 * is verified is a success, leaving the page before that a failure.
 */
public class MiVerifyActivity extends Activity {
    private SdkWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle info = getIntent().getBundleExtra("_bundle_info");
        String url = info == null ? null : info.getString("_url");
        if (TextUtils.isEmpty(url)) {
            finishWith(false);
            return;
        }
        webView = new SdkWebView(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                finishWith(true);
            }
        });
        setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishWith(false);
        }
    }

    private void finishWith(boolean verified) {
        for (OnRealNameVerifyProcessListener listener : new ArrayList<>(RealNameVerifier.getListeners())) {
            if (verified) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }
        RealNameVerifier.clearListeners();
        finish();
    }
}
