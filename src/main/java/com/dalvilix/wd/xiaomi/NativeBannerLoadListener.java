/*
 * Receives the outcome of a template banner load. On success it stores the first ad, attaches a
 * new interaction listener built with this object, marks the banner ready and sends onAdReady. A
 * load error clears the ready flag and reports "code,message". A null or empty list reports "-2,…"
 * and leaves the flag as it was.
 */
package com.dalvilix.wd.xiaomi;

import com.dalvilix.utils.LogUtils;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class NativeBannerLoadListener implements MMAdTemplate.TemplateAdListener {
    /**
     * The banner whose ad, interaction listener and ready flag this callback updates.
     */
    public final NativeTemplateBannerManager banner;

    public NativeBannerLoadListener(NativeTemplateBannerManager banner) {
        this.banner = banner;
    }

    @Override
    public void onTemplateAdLoadError(MMAdError error) {
        LogUtils.e("NativeTemplateBannerManager", "onAdLoadFailed, code:" + error.errorCode + ", msg:" + error.errorMessage);
        // Clearing the flag means a failed load never leaves the banner counted as ready.
        NativeTemplateBannerManager.setAdReady(banner, false);
        if (NativeTemplateBannerManager.getListener(banner) != null) {
            NativeTemplateBannerManager.getListener(banner).onAdFailed(NativeTemplateBannerManager.getParam(banner), error.errorCode + "," + error.errorMessage);
        }
    }

    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> list) {
        // A null list is treated the same as an empty one: both count as a failed load.
        if (list != null && list.size() > 0) {
            LogUtils.e("NativeTemplateBannerManager", "onTemplateAdLoaded---广告加载成功");
            // Stored before the ready flag is set, so a show started from onAdReady finds the ad.
            // Only the first ad in the list is used; any others are dropped.
            NativeTemplateBannerManager.setTemplateAd(banner, list.get(0));
            // The new interaction listener gets this object, so its events reach the same banner.
            NativeTemplateBannerManager.setInteractionListener(banner, new NativeBannerInteractionListener(this));
            NativeTemplateBannerManager.setAdReady(banner, true);
            if (NativeTemplateBannerManager.getListener(banner) != null) {
                NativeTemplateBannerManager.getListener(banner).onAdReady(NativeTemplateBannerManager.getParam(banner));
            }
        } else {
            LogUtils.e("NativeTemplateBannerManager", "onTemplateAdLoaded---返回广告为空");
            // No error object exists in this case, so the fixed code -2 stands in front of the
            // text.
            if (NativeTemplateBannerManager.getListener(banner) != null) {
                NativeTemplateBannerManager.getListener(banner).onAdFailed(NativeTemplateBannerManager.getParam(banner), "-2,返回广告为空");
            }
        }
    }
}
