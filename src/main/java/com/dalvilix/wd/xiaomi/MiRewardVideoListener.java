/*
 * Receives load results for one MiRewardVideoAd, writes them back into it through that class's
 * static accessors and forwards them to its WRewardVideoListener together with its param. A load
 * error clears the ready flag and forwards the SDK's error code and message joined by a comma. A
 * successful load stores the ad, attaches an interaction listener and marks the ad ready before
 * notifying.
 */
package com.dalvilix.wd.xiaomi;

import com.dalvilix.utils.LogUtils;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

/**
 * 小米'激励视频广告'监听器
 */
public class MiRewardVideoListener implements MMAdRewardVideo.RewardVideoAdListener {

    /**
     * The ad whose state this listener updates; loadAd creates a new listener on each call.
     */
    public final MiRewardVideoAd manager;

    public MiRewardVideoListener(MiRewardVideoAd manager) {
        this.manager = manager;
    }

    @Override
    public void onRewardVideoAdLoadError(MMAdError mmAdError) {
        LogUtils.e("RewardVideoManager", "onRewardVideoAdLoadError, code:" + mmAdError.errorCode + ", msg:" + mmAdError.errorMessage);

        MiRewardVideoAd.setAdReady(manager, false);
        if (null != MiRewardVideoAd.getListener(manager)) {
            MiRewardVideoAd.getListener(manager).onAdFailed(MiRewardVideoAd.getParam(manager),
                    mmAdError.errorCode + "," + mmAdError.errorMessage);
        }
    }

    @Override
    public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
        // A null ad is reported with code -2 but leaves the ready flag and any earlier stored ad
        // unchanged.
        if (mmRewardVideoAd == null) {
            LogUtils.e("RewardVideoManager", "onRewardVideoAdLoaded---返回广告为空");
            if (null != MiRewardVideoAd.getListener(manager)) {
                MiRewardVideoAd.getListener(manager).onAdFailed(MiRewardVideoAd.getParam(manager), "-2,返回广告为空");
            }
            return;
        }

        LogUtils.e("RewardVideoManager", "onRewardVideoAdLoaded---广告加载成功");
        // The ad is stored with its interaction listener and marked ready before onAdReady, so a
        // listener that calls showAd right away passes both checks and hears the ad's events.
        MiRewardVideoAd.setRewardVideoAd(manager, mmRewardVideoAd);
        MiRewardVideoAd.getRewardVideoAd(manager).setInteractionListener(new RewardVideoInteractionListener(this));
        MiRewardVideoAd.setAdReady(manager, true);
        if (null != MiRewardVideoAd.getListener(manager)) {
            MiRewardVideoAd.getListener(manager).onAdReady(MiRewardVideoAd.getParam(manager));
        }
    }

}
