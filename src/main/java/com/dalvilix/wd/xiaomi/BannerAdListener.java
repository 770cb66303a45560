/*
 * Relays banner events from the Xiaomi mediation SDK to the listener of the owning BannerManager,
 * passing that manager's param each time. A successful load marks the ad ready and resets the
 * retry count; show, dismiss and error clear the ready flag. Errors also drive the retry loop by
 * calling the manager's loadAd, which builds a new instance of this listener for each request.
 */
package com.dalvilix.wd.xiaomi;

import com.dalvilix.utils.LogUtils;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.banner.MMAdBanner;

/**
 * banner广告交互回调监听
 */
public class BannerAdListener implements MMAdBanner.BannerAdInteractionListener {
    /**
     * Callbacks go through BannerManager's static accessors of mListener and mParam.
     */
    public final BannerManager manager;

    /**
     * Every callback reads and writes this manager's state, so a null manager would make the first
     * accessor call throw.
     */
    public BannerAdListener(BannerManager manager){
        this.manager = manager;
    }

    @Override
    public void onAdClicked() {
        LogUtils.e(BannerManager.TAG, "onAdClicked");
        if(BannerManager.getListener(manager) != null){
            BannerManager.getListener(manager).onAdClick(BannerManager.getParam(manager));
        }
    }

    @Override
    public void onAdDismissed() {
        LogUtils.e(BannerManager.TAG, "onAdDismiss");
        BannerManager.setAdReady(manager, false);
        if(BannerManager.getListener(manager) != null){
            BannerManager.getListener(manager).onAdClose(BannerManager.getParam(manager));
        }
    }

    @Override
    public void onAdLoad() {
        LogUtils.e(BannerManager.TAG, "onAdLoad");
        BannerManager.setAdReady(manager, true);
        // Resetting the count here means the retry budget in onError covers only consecutive
        // failures since the last successful load.
        BannerManager.setRetryCount(manager, 0);
        if(BannerManager.getListener(manager) != null){
            BannerManager.getListener(manager).onAdReady(BannerManager.getParam(manager));
        }
    }

    @Override
    public void onAdShow() {
        LogUtils.e(BannerManager.TAG, "onAdShow");
        BannerManager.setAdReady(manager, false);
        if(BannerManager.getListener(manager) != null){
            BannerManager.getListener(manager).onAdShow(BannerManager.getParam(manager));
        }
    }

    @Override
    public void onError(MMAdError serviceAdError) {
        LogUtils.e(BannerManager.TAG, "onError, code:" + serviceAdError.errorCode + ", msg: " + serviceAdError.errorMessage);
        BannerManager.setAdReady(manager, false);
        if(BannerManager.getListener(manager) != null){
            // The reason is the error code and message joined by a comma, the same form as the
            // manager's own "9999992,..." failures.
            BannerManager.getListener(manager).onAdFailed(BannerManager.getParam(manager), serviceAdError.errorCode + "," + serviceAdError.errorMessage);
        }
        // With the count starting at 0, errors at counts 0, 1 and 2 each increment it and reload.
        // An error at count 3 is only reported, so there are at most three reloads in a row.
        if(BannerManager.getRetryCount(manager) < 3){
            BannerManager.incrementRetryCount(manager);
            manager.loadAd();
        }
    }
}
