/*
 * Marks interstitial listeners, with only WBaseListener's events.
 */
package com.dalvilix.wd.listener;

public interface WInterstitialListener extends WBaseListener {
}
