/*
 * Relays splash ad events to the splash activity and logs each one. Dismissal, skipping and errors
 * all end in jump2NextPage, so the app moves on whether or not the ad showed; clicks and shows are
 * only logged.
 */
package com.dalvilix.wd.xiaomi;

import com.dalvilix.utils.LogUtils;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashAdListener implements MMAdSplash.SplashAdInteractionListener {

    public final SplashAdActivity activity;

    public SplashAdListener(SplashAdActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onAdClicked() {

        LogUtils.e("SplashAdActivity", "onAdClick");
    }

    @Override
    public void onAdDismissed() {

        LogUtils.e("SplashAdActivity", "onAdDismissed");

        activity.jump2NextPage();
    }

    @Override
    public void onAdShow() {

        LogUtils.e("SplashAdActivity", "onAdShow");
    }

    @Override
    public void onAdSkip() {

        LogUtils.e("SplashAdActivity", "onAdSkip");

        activity.jump2NextPage();
    }

    @Override
    public void onError(MMAdError mmAdError) {

        // The error code and message are logged before moving on, and no retry is made.
        LogUtils.e("SplashAdActivity", "onAdLoadFailed--code:" + mmAdError.errorCode + ", msg:" + mmAdError.errorMessage);

        activity.jump2NextPage();
    }
}
