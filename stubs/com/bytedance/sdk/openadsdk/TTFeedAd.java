/*
 * Stand-in for the ad network SDK's feed ad (ad content can't be had here).
 */
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd {
}
