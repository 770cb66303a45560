/*
 * Interstitial ad wrapper type whose listener is a WInterstitialListener.
 */
package com.dalvilix.wd.wrapper;

import com.dalvilix.wd.listener.WInterstitialListener;

public abstract class InterstitialWrapper extends AdWrapper<WInterstitialListener> {
}
