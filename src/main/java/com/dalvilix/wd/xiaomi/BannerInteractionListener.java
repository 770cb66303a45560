package com.dalvilix.wd.xiaomi;

import com.dalvilix.utils.LogUtils;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

/**
 * Handles events of the template ad stored by BannerLoadListener. All state changes go to
 * owner.banner.
 */
public class BannerInteractionListener implements MMTemplateAd.TemplateAdInteractionListener {
    public final BannerLoadListener owner;

    public BannerInteractionListener(BannerLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdRenderFailed() {
        LogUtils.e("NativeTemplateBannerManager", "onAdRenderFailed");
        if (NativeTemplateBannerManager.getListener4(owner.banner) != null) {
            NativeTemplateBannerManager.getListener5(owner.banner).onAdFailed(NativeTemplateBannerManager.getParam3(owner.banner), "9999992,onAdRenderFailed");
        }
    }

    @Override
    public void onAdClicked() {
        LogUtils.e("NativeTemplateBannerManager", "onAdClicked");
        if (NativeTemplateBannerManager.getListener10(owner.banner) != null) {
            NativeTemplateBannerManager.getListener11(owner.banner).onAdClick(NativeTemplateBannerManager.getParam6(owner.banner));
        }
    }

    @Override
    public void onAdDismissed() {
        // Dismissal reports a close and then loads a replacement, so the banner refills without a
        // caller.
        LogUtils.e("NativeTemplateBannerManager", "onAdDismissed");
        if (NativeTemplateBannerManager.getListener12(owner.banner) != null) {
            NativeTemplateBannerManager.getListener13(owner.banner).onAdClose(NativeTemplateBannerManager.getParam7(owner.banner));
        }
        // 重新加载广告
        owner.banner.loadAd();
    }

    @Override
    public void onAdLoaded() {
        LogUtils.e("NativeTemplateBannerManager", "onAdLoaded");
    }

    @Override
    public void onAdShow() {
        LogUtils.e("NativeTemplateBannerManager", "onAdShow");
        // Clear the ready flag once the ad shows, so a new load is needed before it counts as
        // ready again.
        NativeTemplateBannerManager.setAdReady3(owner.banner, false);
        if (NativeTemplateBannerManager.getListener8(owner.banner) != null) {
            NativeTemplateBannerManager.getListener9(owner.banner).onAdShow(NativeTemplateBannerManager.getParam5(owner.banner));
        }
    }

    @Override
    public void onError(MMAdError mmAdError) {
        LogUtils.e("NativeTemplateBannerManager", "onAdFailed, code:" + mmAdError.errorCode + ", msg: " + mmAdError.errorMessage);
        // An error clears the ready flag but, unlike dismissal, starts no reload.
        NativeTemplateBannerManager.setAdReady2(owner.banner, false);
        if (NativeTemplateBannerManager.getListener6(owner.banner) != null) {
            // Reported as "code,message", the same format the load errors use.
            NativeTemplateBannerManager.getListener7(owner.banner).onAdFailed(NativeTemplateBannerManager.getParam4(owner.banner), mmAdError.errorCode + "," + mmAdError.errorMessage);
        }
    }
}
