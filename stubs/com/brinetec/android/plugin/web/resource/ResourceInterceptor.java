/*
 * Stand-in for the plugin vendor's bundled web resources, which can't be had here: none are
 * bundled, so every request takes the WebView's default loading.
 */
package com.brinetec.android.plugin.web.resource;

import android.net.Uri;
import android.webkit.WebResourceResponse;

public class ResourceInterceptor {

    /** Null: the WebView loads the resource itself. */
    public static WebResourceResponse intercept(Uri uri) {
        return null;
    }
}
