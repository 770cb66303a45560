/*
 * Receives the result of a template ad load for one NativeTemplateInterstitial manager and records
 * it there. On a non-empty result it stores the first ad, attaches a new
 * NativeInterstitialInteractionListener built from this object, marks the manager ready and then
 * calls onAdReady. A null or empty list, or a load error, is reported through onAdFailed instead.
 * The interaction listener later reaches the manager through this object's manager field.
 */
package com.dalvilix.wd.xiaomi;

import com.dalvilix.utils.LogUtils;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class NativeInterstitialLoadListener implements MMAdTemplate.TemplateAdListener {
    private static final String TAG = "NativeTemplateInterstitialManager";
    public final NativeTemplateInterstitial manager;

    public NativeInterstitialLoadListener(NativeTemplateInterstitial manager) {
        this.manager = manager;
    }

    /*
     * 模板广告加载成功回调
     * @param mmTemplateAds 模板广告集合
     */
    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> mmTemplateAds) {
        // Only the first ad is used and any others in the list are dropped; null and empty lists
        // both take the failure branch.
        if (mmTemplateAds != null && mmTemplateAds.size() > 0) {
            LogUtils.e(TAG, "onTemplateAdLoaded---广告加载成功");
            NativeTemplateInterstitial.setTemplateAd(manager, mmTemplateAds.get(0));

            //模板广告交互事件回调对象
            NativeTemplateInterstitial.setTemplateListener(manager, new NativeInterstitialInteractionListener(this));

            // Ready is set only after the ad and its interaction listener are stored, so by the
            // time onAdReady fires both are in place.
            NativeTemplateInterstitial.setAdReady(manager, true);//准备完成
            if (NativeTemplateInterstitial.getListener(manager) != null) {
                NativeTemplateInterstitial.getListener(manager).onAdReady(NativeTemplateInterstitial.getParam(manager));
            }
        } else {
            LogUtils.e(TAG, "onTemplateAdLoaded---返回广告为空");
            if (NativeTemplateInterstitial.getListener(manager) != null) {
                // Uses code -2 in the same code,message form that SDK errors use.
                NativeTemplateInterstitial.getListener(manager).onAdFailed(NativeTemplateInterstitial.getParam(manager), "-2,返回广告为空");
            }
        }
    }

    /*
     * 模板广告加载失败回调
     * @param mmAdError 广告错误码
     */
    @Override
    public void onTemplateAdLoadError(MMAdError mmAdError) {
        LogUtils.e(TAG, "onAdLoadFailed, code:" + mmAdError.errorCode + ", msg:" + mmAdError.errorMessage);
        NativeTemplateInterstitial.setAdReady(manager, false);//加载失败，变为 准备未完成 状态
        if (NativeTemplateInterstitial.getListener(manager) != null) {
            // Same code,message format as the interaction listener's onError.
            NativeTemplateInterstitial.getListener(manager).onAdFailed(NativeTemplateInterstitial.getParam(manager), mmAdError.errorCode + "," + mmAdError.errorMessage);
        }
    }
}
