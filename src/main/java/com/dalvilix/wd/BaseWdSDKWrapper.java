/*
 * Sets out what a channel's wrapper must provide to the WD facade and keeps state the facade
 * shares. initApplication stores the application context, then runs the channel's
 * initSDKApplication. WD's ad getters add every wrapper they return to one of six lists by kind.
 * Each on*Destroy method walks its own list and destroys and removes the entries that belong to
 * the given activity or whose activity is gone.
 */
package com.dalvilix.wd;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dalvilix.wd.grant.PermissionsResultAction;
import com.dalvilix.wd.listener.WBaseListener;
import com.dalvilix.wd.listener.WPayListener;
import com.dalvilix.wd.wrapper.AdWrapper;
import com.dalvilix.wd.wrapper.BannerWrapper;
import com.dalvilix.wd.wrapper.InterstitialWrapper;
import com.dalvilix.wd.wrapper.RewardVideoWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * What each channel's wrapper does for WD. It also keeps the ad wrappers WD made through it, by
 * kind, until the on*Destroy helper of their kind releases those of an activity.
 */
public abstract class BaseWdSDKWrapper {

    /**
     * The Application's context, set by initApplication before the channel's init runs.
     */
    protected Context mContext;
    /**
     * Returned by hasInitApplication, which WD.initActivity checks first; this class never assigns
     * it, so it starts false.
     */
    protected boolean mHasInitApplication;
    /**
     * Public so that WD.setPayListener can assign it directly.
     */
    public WPayListener mPayListener;

    /**
     * Filled by WD's getters and emptied only by the matching on*Destroy. mInterstitials2 holds
     * interstitials of type 2. These are unsynchronized ArrayLists, so they are meant to be used
     * from a single thread.
     */
    public final List<AdWrapper<?>> mBanners = new ArrayList<>();
    public final List<AdWrapper<?>> mInterstitials = new ArrayList<>();
    public final List<AdWrapper<?>> mInterstitials2 = new ArrayList<>();
    public final List<AdWrapper<?>> mRewardVideos = new ArrayList<>();
    public final List<AdWrapper<?>> mNativeBanners = new ArrayList<>();
    public final List<AdWrapper<?>> mNativeInterstitials = new ArrayList<>();

    public void initApplication(Application application, boolean isDebug) {
        // Taken before initSDKApplication runs, so the channel's code can already use mContext;
        // the application context outlives every activity.
        mContext = application.getApplicationContext();
        initSDKApplication(application, isDebug);
    }

    public boolean hasInitApplication() {
        return mHasInitApplication;
    }

    public void onBannerDestroy(Activity activity) {
        release(mBanners, activity);
    }

    public void onInterstitialAdDestroy(Activity activity) {
        release(mInterstitials, activity);
    }

    public void onInterstitialAd2Destroy(Activity activity) {
        release(mInterstitials2, activity);
    }

    public void onRewardVideoDestroy(Activity activity) {
        release(mRewardVideos, activity);
    }

    public void onNativeBannerDestroy(Activity activity) {
        release(mNativeBanners, activity);
    }

    public void onNativeInterstitialAdDestroy(Activity activity) {
        release(mNativeInterstitials, activity);
    }

    /**
     * Destroys and forgets the wrappers made for the activity, and those whose activity is gone.
     */
    private static void release(List<AdWrapper<?>> wrappers, Activity activity) {
        // An explicit Iterator lets entries be removed during the walk; removing through the list
        // itself would throw ConcurrentModificationException.
        Iterator<AdWrapper<?>> iterator = wrappers.iterator();
        while (iterator.hasNext()) {
            AdWrapper<?> wrapper = iterator.next();
            // getActivity reads a weak reference, so null means the activity was collected.
            // Releasing [A's ad, collected ad, B's ad] for A therefore leaves only B's ad.
            Activity owner = wrapper.getActivity();
            if (owner == null || owner == activity) {
                // The ad is destroyed and then removed, so a later release cannot reach it again.
                wrapper.destroyAd();
                iterator.remove();
            }
        }
    }

    public abstract void initSDKApplication(Application application, boolean isDebug);

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void getPermissions(Activity activity, PermissionsResultAction callback);

    public abstract String[] getPermissionsArrays();

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * The channel only builds the wrapper here; WD is what adds it to mBanners.
     */
    public abstract BannerWrapper getBannerWrapper(Activity activity, String adId, String openId, int adCount, int param, WBaseListener listener);

    public abstract InterstitialWrapper getInterstitialWrapper(Activity activity, String adId, String openId, int type, int param, WBaseListener listener);

    public abstract RewardVideoWrapper getRewardVideoWrapper(Activity activity, String adId, String openId, int type, int param, WBaseListener listener);

    public abstract BannerWrapper getNativeBannerWrapper(Activity activity, String adId, String openId, int height, int param, WBaseListener listener);

    public abstract InterstitialWrapper getNativeInterstitialWrapper(Activity activity, String adId, String openId, int type, int param, WBaseListener listener);

    public abstract void showSplashAd(Activity activity);

    public abstract void jump2Market(Activity activity);

    public abstract String getSdkVersion();

    public abstract void pay(Activity activity, String productName, String productDesc, int value, int param);
}
