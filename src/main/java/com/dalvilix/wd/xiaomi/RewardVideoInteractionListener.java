/*
 * Forwards the mediation SDK's reward-video interaction events to the listener and param kept on
 * owner.manager, a MiRewardVideoAd. The listener is fetched again and null-checked for each event.
 * Closing the ad starts the next load. An error or a shown ad clears the ready flag. Reward and
 * skip events are only logged.
 */
package com.dalvilix.wd.xiaomi;

import com.dalvilix.utils.LogUtils;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class RewardVideoInteractionListener implements MMRewardVideoAd.RewardVideoAdInteractionListener {

    /**
     * Reached through its manager field for every callback; it must not be null when events
     * arrive.
     */
    public final MiRewardVideoListener owner;

    public RewardVideoInteractionListener(MiRewardVideoListener owner) {
        this.owner = owner;
    }

    //广告点击回调
    @Override
    public void onAdClicked(MMRewardVideoAd ad) {
        LogUtils.e("RewardVideoManager", "onAdClicked");
        if (MiRewardVideoAd.getListener(owner.manager) != null) {
            MiRewardVideoAd.getListener(owner.manager).onAdClick(MiRewardVideoAd.getParam(owner.manager));
        }
    }

    //广告关闭回调
    @Override
    public void onAdClosed(MMRewardVideoAd ad) {
        LogUtils.e("RewardVideoManager", "onAdClosed");
        if (MiRewardVideoAd.getListener(owner.manager) != null) {
            MiRewardVideoAd.getListener(owner.manager).onAdClose(MiRewardVideoAd.getParam(owner.manager));
        }
        // The reload runs even when no listener is set, so a fresh ad is requested after every
        // close.
        owner.manager.loadAd();
    }

    //广告错误回调
    @Override
    public void onAdError(MMRewardVideoAd ad, MMAdError error) {
        // The failure text reuses the SDK code and message as "code,message", the same form the
        // listener receives below.
        LogUtils.e("RewardVideoManager", "onAdFailed, code:" + error.errorCode + ", msg: " + error.errorMessage);
        // Readiness is cleared before notifying, so a show attempt made from the failure callback
        // sees the ad as not ready.
        MiRewardVideoAd.setAdReady(owner.manager, false);
        if (MiRewardVideoAd.getListener(owner.manager) != null) {
            MiRewardVideoAd.getListener(owner.manager).onAdFailed(MiRewardVideoAd.getParam(owner.manager), error.errorCode + "," + error.errorMessage);
        }
    }

    //广告激励回调
    @Override
    public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
        // The reward is not forwarded to the listener; onAdComplete is the only completion event
        // it receives.
        LogUtils.e("RewardVideoManager", "onAdReward");
    }

    //广告展示回调
    @Override
    public void onAdShown(MMRewardVideoAd ad) {
        LogUtils.e("RewardVideoManager", "onAdShown");
        // A shown ad cannot be shown again, so the ad stays not ready until a later load marks it
        // ready.
        MiRewardVideoAd.setAdReady(owner.manager, false);
        if (MiRewardVideoAd.getListener(owner.manager) != null) {
            MiRewardVideoAd.getListener(owner.manager).onAdShow(MiRewardVideoAd.getParam(owner.manager));
        }
    }

    //广告播放完毕回调
    @Override
    public void onAdVideoComplete(MMRewardVideoAd ad) {
        LogUtils.e("RewardVideoManager", "onAdVideoComplete");
        if (MiRewardVideoAd.getListener(owner.manager) != null) {
            MiRewardVideoAd.getListener(owner.manager).onAdComplete(MiRewardVideoAd.getParam(owner.manager));
        }
    }

    //广告跳过回调
    @Override
    public void onAdVideoSkipped(MMRewardVideoAd ad) {
        LogUtils.e("RewardVideoManager", "onAdVideoSkipped");
    }
}
