/*
 * Plain settings holder: the public fields are written directly, while the seven view and activity
 * references sit behind getter and setter pairs. Nothing here checks a value, so zero widths or a
 * null container pass through unchanged to whoever reads the config. A config can be copied with
 * the second constructor before being changed.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * What the app asks of one ad load: sizes in px, deep-link support, the splash timeout in ms and
 * the reward, plus the activity and container each kind of ad shows in.
 */
public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int splashAdTimeOut;
    /**
     * rewardCount and rewardName are carried as given; no code here pairs or checks them.
     */
    public int rewardCount;
    public String rewardName;
    public String userId;

    /**
     * Each of these references a view or activity that the matching kind of ad uses; a config
     * holding them keeps those objects reachable for as long as the config lives.
     */
    private ViewGroup mBannerContainer;
    private Activity mBannerActivity;
    private ViewGroup mTemplateContainer;
    private Activity mInsertActivity;
    private Activity mRewardVideoActivity;
    private Activity mSplashActivity;
    private ViewGroup mSplashContainer;

    /**
     * Leaves every field at its default: false, 0 or null.
     */
    public MMAdConfig() {
    }

    /**
     * Copies every setting of another config.
     */
    public MMAdConfig(MMAdConfig config) {
        // The copy is shallow: activities, containers and strings are shared with the source
        // config, so only the primitive fields become independent. A null config throws
        // NullPointerException on this first read.
        supportDeeplink = config.supportDeeplink;
        imageWidth = config.imageWidth;
        imageHeight = config.imageHeight;
        viewWidth = config.viewWidth;
        viewHeight = config.viewHeight;
        splashAdTimeOut = config.splashAdTimeOut;
        rewardCount = config.rewardCount;
        rewardName = config.rewardName;
        userId = config.userId;
        mBannerContainer = config.mBannerContainer;
        mBannerActivity = config.mBannerActivity;
        mTemplateContainer = config.mTemplateContainer;
        mInsertActivity = config.mInsertActivity;
        mRewardVideoActivity = config.mRewardVideoActivity;
        mSplashActivity = config.mSplashActivity;
        mSplashContainer = config.mSplashContainer;
    }

    public ViewGroup getBannerContainer() {
        return mBannerContainer;
    }

    public void setBannerContainer(ViewGroup container) {
        mBannerContainer = container;
    }

    public Activity getBannerActivity() {
        return mBannerActivity;
    }

    public void setBannerActivity(Activity activity) {
        mBannerActivity = activity;
    }

    public ViewGroup getTemplateContainer() {
        return mTemplateContainer;
    }

    public void setTemplateContainer(ViewGroup container) {
        mTemplateContainer = container;
    }

    public Activity getInsertActivity() {
        return mInsertActivity;
    }

    public void setInsertActivity(Activity activity) {
        mInsertActivity = activity;
    }

    public Activity getRewardVideoActivity() {
        return mRewardVideoActivity;
    }

    public void setRewardVideoActivity(Activity activity) {
        mRewardVideoActivity = activity;
    }

    public Activity getSplashActivity() {
        return mSplashActivity;
    }

    public void setSplashActivity(Activity activity) {
        mSplashActivity = activity;
    }

    public ViewGroup getSplashContainer() {
        return mSplashContainer;
    }

    public void setSplashContainer(ViewGroup container) {
        mSplashContainer = container;
    }
}
