/*
 * Forwards full-screen interstitial events to the listener of the InterstitialManager, reached
 * through the owning InterstitialLoadListener, passing the manager's param each time. Showing
 * clears the manager's ready flag, and closing is reported and then followed by a call to the
 * manager's loadAd. Render failures are reported as code and message joined by a comma, without a
 * reload. Video completion and skipping are only logged.
 */
package com.dalvilix.wd.xiaomi;

import com.dalvilix.utils.LogUtils;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 * 插屏广告交互监听
 */
public class InterstitialAdListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {

    /**
     * The manager is reached through this owner, so the load listener that attached this instance
     * and its manager serve all of this ad's events.
     */
    public final InterstitialLoadListener owner;

    public InterstitialAdListener(InterstitialLoadListener owner){
        this.owner = owner;
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd ad) {
        LogUtils.e("InterstitialManager", "onAdClicked");
        if(InterstitialManager.getListener(owner.manager) != null){
            InterstitialManager.getListener(owner.manager).onAdClick(InterstitialManager.getParam(owner.manager));
        }
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd ad) {
        LogUtils.e("InterstitialManager", "onAdClosed");
        if(InterstitialManager.getListener(owner.manager) != null){
            InterstitialManager.getListener(owner.manager).onAdClose(InterstitialManager.getParam(owner.manager));
        }
        // loadAd is called after the close is reported, whether or not a listener is set, so every
        // close is followed by a new load call.
        owner.manager.loadAd();
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg) {
        LogUtils.e("InterstitialManager", "onAdRenderFail, code:" + code + ", msg: " + msg);
        if(InterstitialManager.getListener(owner.manager) != null){
            InterstitialManager.getListener(owner.manager).onAdFailed(InterstitialManager.getParam(owner.manager), code + "," + msg);
        }
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd ad) {
        LogUtils.e("InterstitialManager", "onAdShown");
        // The ready flag drops when the ad is shown; onAdRenderFail leaves it as it was.
        InterstitialManager.setAdReady(owner.manager, false);
        if(InterstitialManager.getListener(owner.manager) != null){
            InterstitialManager.getListener(owner.manager).onAdShow(InterstitialManager.getParam(owner.manager));
        }
    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
        LogUtils.e("InterstitialManager", "onAdVideoComplete");
    }

    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
        LogUtils.e("InterstitialManager", "onAdVideoSkipped");
    }
}
