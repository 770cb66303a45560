/*
 * Stand-in for the ad network SDK's draw (full-screen video feed) ad (ad content can't be had
 * here).
 */
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd {
}
