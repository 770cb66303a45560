/*
 * Static string checks on URLs and tags, plus the client-to-page half of the JsBridge exchange.
 * The checks are prefix, suffix or substring tests on the raw string, except isTrustedHost, which
 * parses the URL and tests only its host. loadJavascript sends a JSON message to the page by
 * loading a javascript: URL into the WebView.
 */
package com.xiaomi.gamecenter.sdk.web.webview.webkit;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.com.evteria.basetool.log.Logger;
import cn.com.evteria.basetool.utils.Base64;

public class WebUrlUtils {
    private static final String[] EXCLUDED_URL_PREFIXES = new String[]{"http://m.500.com/info/kaijiang/ssc/"};
    private static final String[] SUPPORT_URL_PREFIXES = new String[]{"https://support.kefu.store.example/page/index/v2?tag=cn&token=YOUR_SUPPORT_TOKEN&encry=none" };
    private static final String[] SPECIAL_TAGS = new String[]{"mistsore"};

    /**
     * Plain prefix test, so it matches both http and https URLs; a null url throws.
     */
    public static boolean isHttpUrl(String url) {
        return url.startsWith("http");
    }

    public static boolean isCustomSchemeUrl(String url) {
        // True for the listed schemes and also for any URL not starting with http, unless it
        // starts with SET_RESULT_PREFIX: about:blank gives true, an https URL gives false.
        return url.startsWith("migame://") ||
                url.startsWith("misubject://") ||
                url.startsWith("miaccount://") ||
                url.startsWith("mistartgame://") ||
                url.startsWith("micharge://") ||
                url.startsWith("mihistory://") ||
                url.startsWith("migameinstall://") ||
                (url.startsWith("migamecenter://") && !url.startsWith(JsMessageHandler.SET_RESULT_PREFIX)) ||
                url.startsWith("mihttp://") ||
                url.startsWith("micategory://") ||
                url.startsWith("misubjectlist://") ||
                (!isHttpUrl(url) && !url.startsWith(JsMessageHandler.SET_RESULT_PREFIX));
    }

    public static final String SUPPORT_URL = "https://support.kefu.store.example/page/index/v2?tag=cn&token=YOUR_SUPPORT_TOKEN&encry=none";

	/**
	 * Null gives false; /migc-ol/ may appear anywhere in the string, not only in the path.
	 */
	public static boolean isMigcOlUrl(String url){
		if (url != null && url.indexOf("/migc-ol/") != -1){
			return true;
		}
		return false;
	}

    /**
     * False only when url begins with one of EXCLUDED_URL_PREFIXES; with an empty array every url
     * passes.
     */
    public static boolean isNotExcludedUrl(String url) {
        if (EXCLUDED_URL_PREFIXES.length > 0) {
            for (String prefix : EXCLUDED_URL_PREFIXES) {
                if (url.startsWith(prefix)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isNotSupportUrl(String url) {
        if (SUPPORT_URL_PREFIXES.length > 0) {
            for (String prefix : SUPPORT_URL_PREFIXES) {
                if (url.startsWith(prefix)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static final String METHOD_POST = "post";
    public static final String METHOD_GET = "get";


    private WebUrlUtils() {
    }

    /**
     * Null, empty or blank input, a URL without a host, or an exception while parsing all give
     * false.
     */
    public static boolean isTrustedHost(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return false;
        }
        urlStr = urlStr.trim();
        if (TextUtils.isEmpty(urlStr)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(urlStr);
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            if (Logger.DEBUG) {
                Logger.error("webkit host=" + host);
            }
            // The suffixes include the leading dot, so a.store.example passes while xstore.example
            // does not; the two bare names are matched exactly.
            boolean result = host.endsWith(".store.example")
                    || host.endsWith(".vendor.example")
                    || host.endsWith(".games.example")
                    || host.endsWith(".vendor-net.example")
                    || host.endsWith(".reader.example")
                    || host.endsWith(".os.example")
                    || host.endsWith(".pay.example")
                    || host.endsWith(".readerbox.example")
                    || TextUtils.equals(host, "store.example")
                    || TextUtils.equals(host, "vendor.example");
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Passes a JSON message to the page's JsBridge, Base64-encoded.
     */
    public static void loadJavascript(WebView webView, String jsonStr) {
        // A null view is ignored; every error, including OutOfMemoryError, is only printed, so the
        // caller never learns the message was not sent.
        if (webView == null) {
            return;
        }
        try {
            if (Logger.DEBUG) {
                Logger.debug("load javascript string:" + jsonStr);
            }
            StringBuilder url = new StringBuilder();
            url.append("javascript:");
            url.append("JsBridge._handleMessageFromClient('");
            // Base64 text has no quote characters, so JSON containing quotes cannot end the
            // single-quoted JavaScript argument early; getBytes uses the platform default charset.
            url.append(Base64.encode(jsonStr.getBytes()));
            url.append("');");
            webView.loadUrl(url.toString());
            if (Logger.DEBUG) {
                Logger.error("load javascript url:" + url.toString());
            }
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (NoSuchFieldError e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Exact match against SPECIAL_TAGS; a null tag never equals an entry, so it gives true.
     */
    public static boolean isNotSpecialTag(String tag) {
        for (String specialTag : SPECIAL_TAGS) {
            if (TextUtils.equals(specialTag, tag)) {
                return false;
            }
        }
        return true;
    }

}
