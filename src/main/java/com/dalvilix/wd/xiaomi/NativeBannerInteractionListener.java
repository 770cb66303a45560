/*
 * Forwards template ad events to the banner's listener, with the banner's param. A show or an
 * error clears the banner's ready flag, and a dismissal starts loading the next ad.
 */
package com.dalvilix.wd.xiaomi;

import com.dalvilix.utils.LogUtils;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

/**
 * Handles events of the template ad stored by NativeBannerLoadListener. All state changes go to
 * owner.banner.
 */
public class NativeBannerInteractionListener implements MMTemplateAd.TemplateAdInteractionListener {
    /**
     * The load listener that created this object; the banner is reached through it.
     */
    public final NativeBannerLoadListener owner;

    public NativeBannerInteractionListener(NativeBannerLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdRenderFailed() {
        LogUtils.e("NativeTemplateBannerManager", "onAdRenderFailed");
        // The listener is fetched and checked for null again in each callback, so with none set,
        // events are only logged.
        if (NativeTemplateBannerManager.getListener(owner.banner) != null) {
            // Unlike onError, a render failure leaves the ready flag as it is.
            NativeTemplateBannerManager.getListener(owner.banner).onAdFailed(NativeTemplateBannerManager.getParam(owner.banner), "9999992,onAdRenderFailed");
        }
    }

    @Override
    public void onAdClicked() {
        LogUtils.e("NativeTemplateBannerManager", "onAdClicked");
        if (NativeTemplateBannerManager.getListener(owner.banner) != null) {
            NativeTemplateBannerManager.getListener(owner.banner).onAdClick(NativeTemplateBannerManager.getParam(owner.banner));
        }
    }

    @Override
    public void onAdDismissed() {
        LogUtils.e("NativeTemplateBannerManager", "onAdDismissed");
        if (NativeTemplateBannerManager.getListener(owner.banner) != null) {
            // onAdClose goes out before the reload starts, and the reload runs even when no
            // listener is set.
            NativeTemplateBannerManager.getListener(owner.banner).onAdClose(NativeTemplateBannerManager.getParam(owner.banner));
        }
        // 重新加载广告
        owner.banner.loadAd();
    }

    @Override
    public void onAdLoaded() {
        // Readiness is set by the load listener when the ad list arrives, not here.
        LogUtils.e("NativeTemplateBannerManager", "onAdLoaded");
    }

    @Override
    public void onAdShow() {
        LogUtils.e("NativeTemplateBannerManager", "onAdShow");
        // The flag is cleared before the listener hears of the show, so it already sees the banner
        // as not ready.
        NativeTemplateBannerManager.setAdReady(owner.banner, false);
        if (NativeTemplateBannerManager.getListener(owner.banner) != null) {
            NativeTemplateBannerManager.getListener(owner.banner).onAdShow(NativeTemplateBannerManager.getParam(owner.banner));
        }
    }

    @Override
    public void onError(MMAdError mmAdError) {
        LogUtils.e("NativeTemplateBannerManager", "onAdFailed, code:" + mmAdError.errorCode + ", msg: " + mmAdError.errorMessage);
        NativeTemplateBannerManager.setAdReady(owner.banner, false);
        if (NativeTemplateBannerManager.getListener(owner.banner) != null) {
            // Errors reach the listener as "code,message", the same format as the other failures.
            NativeTemplateBannerManager.getListener(owner.banner).onAdFailed(NativeTemplateBannerManager.getParam(owner.banner), mmAdError.errorCode + "," + mmAdError.errorMessage);
        }
    }
}
