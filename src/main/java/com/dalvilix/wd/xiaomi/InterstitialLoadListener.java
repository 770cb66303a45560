/*
 * Handles the result of a full-screen interstitial load for an InterstitialManager. An SDK error,
 * or a null ad, reaches the manager's listener as a failure string of code and message joined by a
 * comma, and nothing retries here. A loaded ad is stored on the manager and given an
 * InterstitialAdListener built from this object. It is then marked ready and announced through
 * onAdReady.
 */
package com.dalvilix.wd.xiaomi;

import com.dalvilix.utils.LogUtils;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 * 插屏广告拉取加载回调监听
 */
public class InterstitialLoadListener implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener {
    /**
     * Each InterstitialAdListener created below reaches this manager through the load listener
     * that created it.
     */
    public final InterstitialManager manager;

    public InterstitialLoadListener(InterstitialManager manager){
        this.manager = manager;
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError adError) {
        LogUtils.e("InterstitialManager", "onFullScreenInterstitialAdLoadError, code:"
                + adError.errorCode + ", msg:" + adError.errorMessage);
        if(InterstitialManager.getListener(manager) != null){
            InterstitialManager.getListener(manager).onAdFailed(InterstitialManager.getParam(manager), adError.errorCode + "," + adError.errorMessage);
        }
    }

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
        // A null ad is reported with code -2 and leaves the stored ad and the ready flag
        // unchanged.
        if (ad == null) {
            LogUtils.e("InterstitialManager", "onFullScreenInterstitialAdLoaded---返回广告为空");
            if(InterstitialManager.getListener(manager) != null){
                InterstitialManager.getListener(manager).onAdFailed(InterstitialManager.getParam(manager), "-2,返回广告为空");
            }
            return;
        }
        LogUtils.e("InterstitialManager", "onFullScreenInterstitialAdLoaded---广告加载成功");
        // Stored with its interaction listener before the ready flag is set, so a show started
        // from onAdReady finds the ad and reports its events.
        InterstitialManager.setFullScreenAd(manager, ad);
        InterstitialManager.getFullScreenAd(manager).setInteractionListener(new InterstitialAdListener(this));
        InterstitialManager.setAdReady(manager, true);
        if(InterstitialManager.getListener(manager) != null){
            InterstitialManager.getListener(manager).onAdReady(InterstitialManager.getParam(manager));
        }
    }
}
