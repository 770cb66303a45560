/*
 * Wraps the Xiaomi mediation full-screen interstitial behind InterstitialWrapper. initAd builds
 * and starts the SDK loader from the activity's application and loads at once. loadAd asks for a
 * portrait ad and hands results to a new InterstitialLoadListener that gets this manager. showAd
 * runs a fixed series of gates before showing. It only succeeds once fullScreenAd and the ready
 * flag have been stored, which this class does only through its static setters. Daily show counts
 * per param live in shared preferences under "wd_share". destroyAd drops the loader, so initAd
 * must run again before any new load.
 */
package com.dalvilix.wd.xiaomi;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.dalvilix.utils.LogUtils;
import com.dalvilix.utils.SharedPrefsUtils;
import com.dalvilix.wd.listener.WInterstitialListener;
import com.dalvilix.wd.util.WdUtils;
import com.dalvilix.wd.wrapper.InterstitialWrapper;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 * 插屏广告管理类
 */
public class InterstitialManager extends InterstitialWrapper {

    public static final String TAG = "InterstitialManager";

    /**
     * The SDK loader; null before initAd and after destroyAd, and loadAd returns early while it is
     * null.
     */
    public MMAdFullScreenInterstitial fullScreenInterstitial;
    /**
     * The loaded ad that showAd displays; set only through setFullScreenAd and released by
     * destroyAd.
     */
    public MMFullScreenInterstitialAd fullScreenAd;

    /**
     * Builder fields that were never set arrive as their defaults: null for the strings, 0 for the
     * ints.
     */
    public InterstitialManager(Builder builder) {
        this(builder.activity, builder.adId, builder.openId, builder.param, builder.subParam);
    }

    public InterstitialManager(Activity activity, @NonNull String adId, String openId, int param, int subParam) {
        init(activity, adId, openId, param, subParam);
    }

    /**
     * These static accessors give other classes in the package access to the inherited fields.
     */
    public static WInterstitialListener getListener(InterstitialManager manager) {
        return manager.mListener;
    }

    public static int getParam(InterstitialManager manager) {
        return manager.mParam;
    }

    public static MMFullScreenInterstitialAd getFullScreenAd(InterstitialManager manager) {
        return manager.fullScreenAd;
    }

    @Override
    public void destroyAd() {
        // The null check lets destroyAd run before any ad loaded or twice in a row.
        if (fullScreenAd != null) {
            fullScreenAd.onDestroy();
            fullScreenAd = null;
        }
        // With the loader gone, loadAd logs and returns until initAd creates a new one.
        fullScreenInterstitial = null;
    }

    @Override
    public void initAd() {
        // With no activity, no loader is made, so later loadAd and showAd calls fail too.
        if (mActivity.get() == null) {
            LogUtils.e(TAG, "activity对象为空，'插屏广告'初始化失败");
            return;
        }

        fullScreenInterstitial = new MMAdFullScreenInterstitial(mActivity.get().getApplication(), mAdId);
        // The loader's onCreate runs before its first load, and initAd then requests an ad right
        // away.
        fullScreenInterstitial.onCreate();
        loadAd();
    }

    @Override
    public void loadAd() {
        if (fullScreenInterstitial == null) {
            LogUtils.e(TAG, "'插屏广告'加载失败，InterstitialAd 为空");
            return;
        }

        // A fresh config is built on every load, so each request asks for a 1080x1920 portrait
        // image with deeplinks.
        MMAdConfig adConfig = new MMAdConfig();

        // 支持deeplink
        adConfig.supportDeeplink = true;

        // 竖屏
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;

        adConfig.setInsertActivity(mActivity.get());
        // Results arrive later through the listener, not as a return value.
        fullScreenInterstitial.load(adConfig, new InterstitialLoadListener(this));
    }

    @Override
    public boolean showAd() {
        // One counter per day and param: a day string D with param 3 gives the key
        // "D_interstitial_3".
        String key = WdUtils.getCurrentDay() + "_interstitial_" + mParam;
        // A missing activity reads as 0 shows here, but the activity check below still fails the
        // call.
        int count = mActivity.get() == null ? 0 : (int) SharedPrefsUtils.get(mActivity.get(), "wd_share", key, 0);
        // A limit of -1 means no daily cap.
        int limit = mAdBean.getShowLimit();

        LogUtils.e(TAG, "showAd---openId:" + mOpenId + ", limit:" + limit);

        // Gates run in order: switch, daily cap, activity, loaded ad, switch data, ready flag.
        // Each failure tells the listener "code,text" and returns false.
        if (mAdBean.isFree()) {
            LogUtils.e(TAG, "广告开关未打开或使用了错误的广告开关");
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999992,广告开关未打开或使用了错误的广告开关");
            }
            return false;
        }

        // With limit 3, a count of 3 blocks the show; -1 never blocks.
        if (count >= limit && limit != -1) {
            LogUtils.e(TAG, "展示次数已达上限，'插屏广告'展示失败---已展示次数:" + count);
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999993,展示次数已达上限，'插屏广告'展示失败");
            }
            return false;
        }

        if (mActivity.get() == null) {
            LogUtils.e(TAG, "activity对象为空，'插屏广告'展示失败");
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999992,activity对象为空，'插屏广告'展示失败");
            }
            return false;
        }

        if (fullScreenAd == null) {
            LogUtils.e(TAG, "InterstitialAd对象为空，'插屏广告'展示失败");
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999992,InterstitialAd对象为空，'插屏广告'展示失败");
            }
            return false;
        }

        if (!canShow) {
            LogUtils.e(TAG, "广告开关数据还未请求到，'插屏广告'展示失败");
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999992,广告开关数据还未请求到，'插屏广告'展示失败");
            }
            return false;
        }

        // isAdReady is only changed through setAdReady.
        if (isAdReady) {
            float rate = mAdBean.getShowRate();
            // When WdUtils.rate returns false, this call is skipped and not counted.
            boolean rateAb = WdUtils.rate(rate);

            if (rateAb) {
                // The count rises before the SDK shows the ad, so it counts successful showAd
                // calls.
                SharedPrefsUtils.put(mActivity.get(), "wd_share", key, count + 1);
                LogUtils.e(TAG, "showAd方法调用成功");
                fullScreenAd.showAd(mActivity.get());
                return true;
            } else {
                LogUtils.e(TAG, "本次不展示'插屏广告'---展示概率:" + rate);
                if (mListener != null) {
                    mListener.onAdFailed(mParam, "9999994,本次不展示'插屏广告'");
                }
                return false;
            }
        } else {
            LogUtils.e(TAG, "广告未准备好，'插屏广告'展示失败---已展示次数:" + count);
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999992,广告未准备好，'插屏广告'展示失败");
            }
            // A not-ready call starts a new load after reporting failure, so a later showAd can
            // succeed.
            loadAd();
            return false;
        }
    }

    /**
     * Returns the value it stored, so a caller can set and use it in one expression.
     */
    public static boolean setAdReady(InterstitialManager manager, boolean isAdReady) {
        manager.isAdReady = isAdReady;
        return isAdReady;
    }

    public static MMFullScreenInterstitialAd setFullScreenAd(InterstitialManager manager, MMFullScreenInterstitialAd fullScreenAd) {
        manager.fullScreenAd = fullScreenAd;
        return fullScreenAd;
    }

    /**
     * Fluent setters fill the fields and build passes this builder to the constructor; the static
     * getters only read the fields back.
     */
    public static class Builder {
        public Activity activity;
        public String openId;
        public String adId;
        public int param;
        public int subParam;

        public Builder() {
        }

        public static Activity getActivity(Builder builder) {
            return builder.activity;
        }

        public static String getAdId(Builder builder) {
            return builder.adId;
        }

        public static String getOpenId(Builder builder) {
            return builder.openId;
        }

        public static int getParam(Builder builder) {
            return builder.param;
        }

        public static int getSubParam(Builder builder) {
            return builder.subParam;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setOpenId(String openId) {
            this.openId = openId;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setParam(int param) {
            this.param = param;
            return this;
        }

        public Builder setSubParam(int subParam) {
            this.subParam = subParam;
            return this;
        }

        public InterstitialManager build() {
            return new InterstitialManager(this);
        }
    }
}
