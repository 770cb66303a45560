package com.xiaomi.gamecenter.sdk.utils;

import android.net.Uri;
import android.text.TextUtils;

import cn.com.evteria.basetool.log.Logger;

import java.util.HashMap;

public class SchemeUtils {
    private static final String TAG = "SchemeUtils";
    private static final String SCHEME = "migamesdk://";
    private final static String SCHEME_ALIPAY = "alipay";
    private final static String SCHEME_HOST_OFFLINE = "offline";

    public static final String getSchemeAliRequestFrom(String appid) {
        if (TextUtils.isEmpty(appid)) {
            return null;
        }
        return SCHEME + appid + "/" + SCHEME_ALIPAY + "/request_from";
    }

    public static final String getSchemeAliReturn(String appid) {
        if (TextUtils.isEmpty(appid)) {
            return null;
        }
        return SCHEME + appid + "/" + SCHEME_ALIPAY + "/return";
    }

    public static HashMap<String, String> parseScheme(Uri uri) {
        Logger.debug(TAG, "uri : " + uri);
        if (uri == null)
            return null;

        HashMap<String, String> pvmaps = new HashMap<String, String>();

        // There is one entry per distinct parameter name. A repeated name keeps only the value
        // getQueryParameter returns for it. A URI with no query gives an empty map rather than
        // null.
        for (String key : uri.getQueryParameterNames()) {
            pvmaps.put(key, uri.getQueryParameter(key));
        }

        Logger.debug(TAG, "pvmaps : " + pvmaps);
        return pvmaps;
    }
}
