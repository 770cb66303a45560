/*
 * Shared compile-time constants: three boolean flags, each false, and a version tag string.
 */
package com.xiaomi.gamecenter.sdk.web.webview.webkit;

public interface SdkConstants {

    boolean PRIMARY_FLAG = false;

    boolean SECONDARY_FLAG = false;

    boolean TERTIARY_FLAG = false;

    String VISITOR_VERSION_TAG = "SDK_VISITOR_DJPAY_3.4.1";

}
