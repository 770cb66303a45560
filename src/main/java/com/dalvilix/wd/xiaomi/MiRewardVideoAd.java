/*
 * Wraps a Xiaomi mediation rewarded video for the shared reward-video base. initAd builds the
 * MMAdRewardVideo from the application and starts a load. loadAd requests an ad with a new
 * MiRewardVideoListener as callback, and that listener stores the loaded MMRewardVideoAd and the
 * ready flag through the static accessors here. showAd runs a series of checks before display and
 * keeps a per-day, per-param show count in shared preferences. destroyAd drops both SDK
 * references, so loadAd only logs until initAd runs again; instances come from the constructor or
 * from the Builder.
 */
package com.dalvilix.wd.xiaomi;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.dalvilix.utils.LogUtils;
import com.dalvilix.utils.SharedPrefsUtils;
import com.dalvilix.wd.listener.WRewardVideoListener;
import com.dalvilix.wd.util.WdUtils;
import com.dalvilix.wd.wrapper.RewardVideoWrapper;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

/**
 * 小米'激励视频广告'
 * 美图: 1080:1920
 */
public class MiRewardVideoAd extends RewardVideoWrapper {

    public final static String TAG = "RewardVideoManager";
    public MMAdRewardVideo rewardVideo;
    public MMRewardVideoAd rewardVideoAd;      //激励视频广告实例对象

    public MiRewardVideoAd(Activity activity, @NonNull String adId, String openId, int type, int param) {
        super();
        init(activity, adId, openId, type, param);
    }

    // 供同包的加载监听器访问父类状态
    public static WRewardVideoListener getListener(MiRewardVideoAd ad) {
        return ad.mListener;
    }

    public static int getParam(MiRewardVideoAd ad) {
        return ad.mParam;
    }

    /**
     * Returns the value it stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setAdReady(MiRewardVideoAd ad, boolean isAdReady) {
        ad.isAdReady = isAdReady;
        return isAdReady;
    }

    public static MMRewardVideoAd setRewardVideoAd(MiRewardVideoAd ad, MMRewardVideoAd rewardVideoAd) {
        ad.rewardVideoAd = rewardVideoAd;
        return rewardVideoAd;
    }

    public static MMRewardVideoAd getRewardVideoAd(MiRewardVideoAd ad) {
        return ad.rewardVideoAd;
    }

    @Override
    public void initAd() {
        // Without an activity nothing is created and no load starts, leaving rewardVideo null so
        // later loadAd calls only log and return.
        if (null == mActivity.get()) {
            LogUtils.e(TAG, "activity对象为空，'激励视频'初始化失败");
            return;
        }
        // The SDK object is built on the application object rather than on the activity itself.
        rewardVideo = new MMAdRewardVideo(mActivity.get().getApplication(), mAdId);
        rewardVideo.onCreate();
        loadAd();
    }

    @Override
    public void loadAd() {
        // Guards against loading before initAd or after destroyAd, both of which leave rewardVideo
        // null.
        if (null == rewardVideo) {
            LogUtils.e(TAG, "'激励视频'加载失败，MMAdRewardVideo 为空");
            return;
        }

        // Each call builds a fresh config and listener; the 1080x1920 size matches the size noted
        // on the class.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(this.mActivity.get());
        rewardVideo.load(adConfig, new MiRewardVideoListener(this));
    }

    @Override
    public boolean showAd() {
        // The key joins the current day with mParam, so each placement keeps its own count and a
        // new day starts a new count; with param 2 the key is the day string followed by
        // _reward_video_2.
        String key = WdUtils.getCurrentDay() + "_reward_video_" + mParam;
        // Without an activity the count is taken as 0, but the activity check below still fails
        // the call.
        int todayShow = mActivity.get() == null ? 0 : (int) SharedPrefsUtils.get(mActivity.get(), "wd_share", key, 0);
        int limit = mAdBean.getShowLimit();
        LogUtils.e(TAG, "showAd---openId:" + mOpenId + ", limit:" + limit);

        // Checks run in a fixed order, and the first failure returns false after telling
        // mListener, if set, through onAdFailed with a code, a comma and a text.
        if (mAdBean.isFree()) {
            LogUtils.e(TAG, "广告开关未打开或使用了错误的广告开关");
            if (null != this.mListener) {
                mListener.onAdFailed(mParam, "9999992,广告开关未打开或使用了错误的广告开关");
            }
            return false;
        }

        // A limit of -1 disables the cap; otherwise limit 3 with todayShow 3 fails here, while
        // todayShow 2 passes.
        if (todayShow >= limit && limit != -1) {
            LogUtils.e(TAG, "展示次数已达上限，'激励视频'展示失败---已展示次数:" + todayShow);
            if (null != this.mListener) {
                mListener.onAdFailed(mParam, "9999993,展示次数已达上限，'激励视频'展示失败");
            }
            return false;
        }

        if (null == mActivity.get()) {
            LogUtils.e(TAG, "activity对象为空，'激励视频'展示失败");
            if (null != mListener) {
                mListener.onAdFailed(mParam, "9999992,activity对象为空，'激励视频'展示失败");
            }
            return false;
        }

        if (null == rewardVideoAd) {
            LogUtils.e(TAG, "RewardVideoAd 对象为空，'激励视频'展示失败");
            if (null != mListener) {
                mListener.onAdFailed(mParam, "9999992,RewardVideoAd 对象为空，'激励视频'展示失败");
            }
            return false;
        }

        // canShow is base-class state; while it is false, showing fails even with a loaded, ready
        // ad.
        if (!canShow) {
            LogUtils.e(TAG, "广告开关数据还未请求到，'激励视频'展示失败");

            if (null != mListener) {
                mListener.onAdFailed(mParam, "9999992,广告开关数据还未请求到，'激励视频'展示失败");
            }
            return false;
        }

        if (isAdReady) {
            // The count is written before the SDK call, so it grows by one for each call that
            // reaches showAd on the SDK ad.
            SharedPrefsUtils.put(mActivity.get(), "wd_share", key, todayShow + 1);
            LogUtils.e(TAG, "showAd方法调用成功");
            rewardVideoAd.showAd(mActivity.get());
            return true;
        } else {
            LogUtils.e(TAG, "广告未准备好，'激励视频'展示失败---已展示次数:" + todayShow);
            if (null != mListener) {
                mListener.onAdFailed(mParam, "9999992,广告未准备好，'激励视频'展示失败");
            }
            // A not-ready ad starts a new load, whose outcome arrives later through
            // MiRewardVideoListener rather than through this return value.
            loadAd();
            return false;
        }
    }

    @Override
    public void destroyAd() {
        rewardVideoAd = null;
        rewardVideo = null;
    }

    /**
     * Collects constructor arguments; any field left unset is passed on as null or 0 when build is
     * called.
     */
    public static class Builder {
        public Activity activity;
        public String openId;
        public String adId;
        public int param;
        public int type;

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

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setParam(int param) {
            this.param = param;
            return this;
        }

        public MiRewardVideoAd build() {
            return new MiRewardVideoAd(this);
        }
    }

    /**
     * Delegates to the main constructor, so both ways of creating an instance run the same init
     * call.
     */
    public MiRewardVideoAd(Builder builder) {
        this(builder.activity, builder.adId, builder.openId, builder.type, builder.param);
    }
}
