/*
 * Stand-in for the mediation SDK's full-screen interstitial loader (ad content and its network
 * can't be had here): a load gives a plain full-screen ad for the tag, on the main thread, or
 * fails with -700 when the tag has no ad source (AdSourceConfig).
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import sdk.core.impl.mediation.base.MMAdBase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.AdSourceConfig;

public class MMAdFullScreenInterstitial extends MMAdBase {

    public MMAdFullScreenInterstitial(Context context, String tagId) {
        super(context, tagId);
    }

    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        mTriggerId = generateTriggerId();
        if (AdSourceConfig.getAdSource(mContext, mTagId) == null) {
            listener.onFullScreenInterstitialAdLoadError(new MMAdError(-700));
            return;
        }
        final MMFullScreenInterstitialAd ad = new MMFullScreenInterstitialAd(mTagId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenInterstitialAdLoaded(ad);
            }
        });
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }
}
