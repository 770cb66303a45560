/*
 * Shows a Xiaomi mediation banner inside a FrameLayout that the constructor adds to the activity's
 * decor view. The banner is placed by the position bean for its param and sized from manifest
 * meta-data named after that param. initAd must run before loadAd or showAd, since both stop while
 * bannerAd is null. showAd checks the ad switch, the daily show limit kept in shared preferences,
 * the activity, canShow and the SDK object, in that order, before counting the show and loading.
 * Each load passes a new BannerAdListener, which reports back through the static accessors here
 * and may reload on error.
 */
package com.dalvilix.wd.xiaomi;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalvilix.utils.AppUtils;
import com.dalvilix.utils.LogUtils;
import com.dalvilix.utils.SharedPrefsUtils;
import com.dalvilix.wd.listener.WBannerListener;
import com.dalvilix.wd.util.WdUtils;
import com.dalvilix.wd.wrapper.BannerWrapper;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.banner.MMAdBanner;

/**
 * Banner广告管理类
 */
public class BannerManager extends BannerWrapper {

    public static final String TAG = "BannerManager";
    /**
     * Counts consecutive load errors; BannerAdListener reloads only while this is below 3 and
     * resets it to 0 after a successful load.
     */
    public int retryCount = 0;
    /**
     * These defaults stay when the manifest size entry is empty or has no '*'; otherwise setupSize
     * replaces both values.
     */
    public int adWidth = 600;
    public int adHeight = 90;
    public MMAdBanner bannerAd;
    public FrameLayout container;

    public BannerManager(BannerBuilder builder) {
        this(builder.activity, builder.adId, builder.openId, builder.param, builder.position);
    }

    public BannerManager(Activity activity, String adId, String openId, int param, int position) {
        init(activity, adId, openId, param, position);
        //初始化广告位置
        setupPosition();
        //初始化广告尺寸
        setupSize();
        // The container is built after setupPosition because its gravity and margins come from the
        // mPositionBean that setupPosition assigns. It joins the decor view here, before any ad is
        // loaded.
        container = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = mPositionBean.getGravity();
        layoutParams.topMargin = mPositionBean.getTopMargin();
        layoutParams.bottomMargin = mPositionBean.getBottomMargin();
        layoutParams.leftMargin = mPositionBean.getLeftMargin();
        layoutParams.rightMargin = mPositionBean.getRightMargin();
        container.setLayoutParams(layoutParams);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(container);
    }

    // 供广告回调访问的状态读写方法

    public static boolean setAdReady(BannerManager manager, boolean isAdReady) {
        manager.isAdReady = isAdReady;
        return isAdReady;
    }

    public static int getParam(BannerManager manager) {
        return manager.mParam;
    }

    public static int getRetryCount(BannerManager manager) {
        return manager.retryCount;
    }

    public static int incrementRetryCount(BannerManager manager) {
        return ++manager.retryCount;
    }

    public static WBannerListener getListener(BannerManager manager) {
        return manager.mListener;
    }

    public static int setRetryCount(BannerManager manager, int retryCount) {
        manager.retryCount = retryCount;
        return retryCount;
    }

    @Override
    public void initAd() {
        // If mActivity.get() returns null, bannerAd stays null, and loadAd and showAd then stop at
        // their null checks.
        if (mActivity.get() == null) {
            LogUtils.e(TAG, "activity对象为空，'Banner广告'初始化失败");
            return;
        }
        bannerAd = new MMAdBanner(mActivity.get().getApplication(), mAdId);
        bannerAd.onCreate();
    }

    @Override
    public void loadAd() {
        if (bannerAd == null) {
            LogUtils.e(TAG, "'Banner广告'没有初始化");
            return;
        }
        // Clearing the container before each request removes the previous banner's views;
        // closeBanner does the same removal without touching the SDK object.
        container.removeAllViews();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.setBannerContainer(container);
        adConfig.viewWidth = adWidth;
        adConfig.viewHeight = adHeight;
        // The image size is fixed at 640 by 320; only the view width and height follow the
        // manifest entry.
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.setBannerActivity(mActivity.get());
        bannerAd.loadAndShow(adConfig, new BannerAdListener(this));
    }

    @Override
    public void closeBanner() {
        container.removeAllViews();
    }

    @Override
    public void destroyAd() {
        if(bannerAd != null){
            // Setting bannerAd to null after destroy sends later loadAd and showAd calls to their
            // null checks rather than to the destroyed object.
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    @Override
    public boolean showAd() {
        // The key joins the getCurrentDay value with the param, so param 2 gives "<day>_banner_2".
        // Each param therefore keeps a separate count for each day value.
        String key = WdUtils.getCurrentDay() + "_banner_" + mParam;
        // With no activity the count reads as 0; that case is then rejected by the activity check
        // below.
        int showCount = mActivity.get() == null ? 0 : (int) SharedPrefsUtils.get(mActivity.get(), "wd_share", key, 0);
        int limit = mAdBean.getShowLimit();
        LogUtils.e(TAG, "showAd---openId:" + mOpenId + ", limit:" + limit);
        if (mAdBean.isFree()) {
            LogUtils.e(TAG, "广告开关未打开或使用了错误的广告开关");
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999992,广告开关未打开或使用了错误的广告开关");
            }
            return false;
        } else if (showCount >= limit && limit != -1) {
            LogUtils.e(TAG, "展示次数已达上限，'Banner广告'展示失败---已展示次数:" + showCount);
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999993,展示次数已达上限，'Banner广告'展示失败");
            }
            return false;
        } else if (mActivity.get() == null) {
            LogUtils.e(TAG, "activity对象为空，'Banner广告'展示失败");
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999992,activity对象为空，'Banner广告'展示失败");
            }
            return false;
        } else if (!canShow) {
            LogUtils.e(TAG, "广告开关数据还未请求到，'Banner广告'展示失败");
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999992,广告开关数据还未请求到，'Banner广告'展示失败");
            }
            return false;
        } else if (bannerAd == null) {
            LogUtils.e(TAG, "BannerAd对象为空，'Banner广告'展示失败");
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999992,BannerAd对象为空，'Banner广告'展示失败");
            }
            return false;
        } else {
            // The count is written before loadAd, so an attempt counts toward the limit even if
            // the load then fails in BannerAdListener.onError.
            SharedPrefsUtils.put(mActivity.get(), "wd_share", key, showCount + 1);
            LogUtils.e(TAG, "showAd方法调用成功");
            loadAd();
            return true;
        }
    }

    /**
     * 初始化位置
     */
    private void setupPosition() {
        String positionKey = "banner_position_" + mParam;
        mPositionBean = initPosition(mActivity.get(), positionKey);
        LogUtils.e(TAG,  "'Banner广告'(param=" + mParam + ") 位置:" + mPositionBean.toString());
    }

    /**
     * 初始化尺寸
     */
    private void setupSize() {
        String sizeKey = "banner_size_" + mParam;
        LogUtils.e(TAG, "initSize---metaName:" + sizeKey);
        String sizeValue = AppUtils.getApplicationMetaData(mActivity.get().getApplicationContext(), sizeKey);
        if (TextUtils.isEmpty(sizeValue)) {
            LogUtils.e(TAG, "'AndroidManifest.xml'中的'" + sizeKey + "'属性不能为空");
        } else if (!sizeValue.contains("*")) {
            LogUtils.e(TAG, "'AndroidManifest.xml'中的'" + sizeKey + "'属性配置错误: 宽高必须以'*'分隔");
        } else {
            // For a value such as "320*50" this gives a width of 320 and a height of 50. A
            // non-numeric part makes parseInt throw from the constructor, and "320*" splits into
            // one element, so sizes[1] throws.
            String[] sizes = sizeValue.split("\\*");
            adWidth = Integer.parseInt(sizes[0]);
            adHeight = Integer.parseInt(sizes[1]);
        }
        LogUtils.e(TAG, "'Banner广告'(param=" + mParam + ") 尺寸(dp) width:" + adWidth + ", height:" + adHeight);
    }

    /**
     * build passes these fields unchanged to the constructor, so any setter left uncalled supplies
     * null or 0.
     */
    public static class BannerBuilder{
        public Activity activity;
        public String openId;
        public String adId;
        public int position;
        public int param;

        public BannerBuilder setActivity(Activity activity){
            this.activity = activity;
            return this;
        }

        public BannerBuilder setOpenId(String openId){
            this.openId = openId;
            return this;
        }

        public BannerBuilder setAdId(String adId){
            this.adId = adId;
            return this;
        }

        public BannerBuilder setPosition(int position){
            this.position = position;
            return this;
        }

        public BannerBuilder setParam(int param){
            this.param = param;
            return this;
        }

        public BannerManager build(){
            return new BannerManager(this);
        }
    }
}
