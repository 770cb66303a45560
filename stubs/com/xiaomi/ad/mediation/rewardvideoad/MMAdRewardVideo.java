/*
 * Stand-in for the mediation SDK's reward video loader (ad content and its network can't be had
 * here): a load gives a picture reward ad for the tag, on the main thread, or fails with -700
 * when the tag has no ad source (AdSourceConfig).
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import sdk.core.impl.mediation.base.MMAdBase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.AdSourceConfig;

public class MMAdRewardVideo extends MMAdBase {

    public MMAdRewardVideo(Context context, String tagId) {
        super(context, tagId);
    }

    public void load(MMAdConfig config, final RewardVideoAdListener listener) {
        mTriggerId = generateTriggerId();
        if (AdSourceConfig.getAdSource(mContext, mTagId) == null) {
            listener.onRewardVideoAdLoadError(new MMAdError(-700));
            return;
        }
        final MMRewardVideoAd ad = new MMRewardVideoAd(mTagId, config);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoaded(ad);
            }
        });
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }
}
