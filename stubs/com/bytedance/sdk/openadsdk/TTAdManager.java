/*
 * Stand-in for the ad network SDK's manager (the network can't be had here): makes the loaders.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new AdNative(context);
    }
}
