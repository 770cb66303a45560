/*
 * Shows a Xiaomi mediation template banner inside a FrameLayout added to the activity's decor
 * view, sized and placed from manifest meta-data keyed by mParam, with an optional refresh timer.
 * The constructor reads position, size and refresh interval, then builds and attaches the
 * container; initAd creates the MMAdTemplate and starts the first load. loadAd gives the container
 * to the SDK together with a new NativeBannerLoadListener, and the static getters and setters let
 * callback classes read the listener and timer state and store the loaded ad, interaction listener
 * and ready flag. showAd checks the switch, a show count kept in shared preferences and keyed by
 * WdUtils' current day, and those fields before it calls the SDK's showAd.
 */
package com.dalvilix.wd.xiaomi;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalvilix.utils.AppUtils;
import com.dalvilix.utils.DensityUtils;
import com.dalvilix.utils.LogUtils;
import com.dalvilix.utils.SharedPrefsUtils;
import com.dalvilix.wd.listener.WBannerListener;
import com.dalvilix.wd.util.WdUtils;
import com.dalvilix.wd.wrapper.BannerWrapper;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

public class NativeTemplateBannerManager extends BannerWrapper {

    public static final String TAG = "NativeTemplateBannerManager";
    /**
     * Width in dp, or -1 to fill the parent; 300 and 60 stay in force when the size meta-data is
     * missing or has no '*'.
     */
    public int width = 300; //dp
    /**
     * Parsed from meta-data but not used in the container layout, whose height is always
     * WRAP_CONTENT.
     */
    public int height = 60; //dp
    public MMAdTemplate adTemplate; //原生模板广告对象
    public MMTemplateAd templateAd;//原生模板广告对象
    public MMTemplateAd.TemplateAdInteractionListener interactionListener;//原生模板广告交互事件回调对象
    public int refreshInterval; //轮播广告的时间间隔 单位：秒
    public FrameLayout container; //广告容器
    /**
     * Set by loadAd and cleared only in destroyAd, so once the timer is armed later loads do not
     * post it again.
     */
    public boolean refreshing = false; //避免重复轮播
    public boolean refreshEnabled = false; //当refreshInterval > 0时，就可以轮播

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that
     * constructs the manager, which must have one.
     */
    public Handler handler = new Handler();
    /**
     * Created during field initialization, so it refers to this manager before the constructor
     * body runs.
     */
    public Runnable refreshTask = new AdRefreshTask(this);

    /**
     * Order matters: init must set mActivity and mParam first, because setupPosition, initSize and
     * initRefreshInterval build their meta-data keys from mParam. initSize must run before the
     * width check below. The container is attached at once, so it exists before any ad loads.
     */
    public NativeTemplateBannerManager(Activity activity, String adId, String openId, int param, int extra) {
        init(activity, adId, openId, param, extra);
        setupPosition();
        initSize();
        initRefreshInterval();
        container = new FrameLayout(activity);
        Context context = mActivity.get().getApplicationContext();
        FrameLayout.LayoutParams layoutParams;
        // Width -1 gives MATCH_PARENT; any other value is converted from dp to pixels, e.g. 300 dp
        // at density 3 gives 900 px. Height always wraps the ad.
        if (width == -1) {
            LogUtils.e(TAG, "'原生Banner广告'宽度全屏，高度自定义");
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            LogUtils.e(TAG, "'原生Banner广告'宽度自定义，高度自定义");
            layoutParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(context, width), FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        // Gravity and margins come from the position that setupPosition read.
        layoutParams.gravity = mPositionBean.getGravity();
        layoutParams.topMargin = mPositionBean.getTopMargin();
        layoutParams.bottomMargin = mPositionBean.getBottomMargin();
        layoutParams.leftMargin = mPositionBean.getLeftMargin();
        layoutParams.rightMargin = mPositionBean.getRightMargin();
        container.setLayoutParams(layoutParams);
        // Added directly to the decor view, so the banner sits over the activity's content rather
        // than inside its layout.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(container);
    }

    public NativeTemplateBannerManager(Builder builder) {
        this(builder.activity, builder.adId, builder.openId, builder.param, builder.extra);
    }

    // 供广告回调类访问的方法
    public static Runnable getRefreshTask(NativeTemplateBannerManager manager) {
        return manager.refreshTask;
    }

    public static Handler getHandler(NativeTemplateBannerManager manager) {
        return manager.handler;
    }

    public static WBannerListener getListener(NativeTemplateBannerManager manager) {
        return manager.mListener;
    }

    public static int getParam(NativeTemplateBannerManager manager) {
        return manager.mParam;
    }

    public static boolean isRefreshEnabled(NativeTemplateBannerManager manager) {
        return manager.refreshEnabled;
    }

    /**
     * Only removes the ad views; the container stays attached and any posted refresh task is not
     * cancelled, so later loads can fill it again.
     */
    @Override
    public void closeBanner() {
        //移除所有孩子
        container.removeAllViews();
    }

    @Override
    public void destroyAd() {
        // Leaves the container in the decor view. It drops the ad objects, cancels pending refresh
        // posts and resets refreshing, so loadAd can arm the timer again after a new initAd.
        isAdReady = false;

        adTemplate = null;
        templateAd = null;
        interactionListener = null;
        handler.removeCallbacks(refreshTask);
        refreshing = false;
        LogUtils.e(TAG, "destroyAd---停止定时任务");
    }

    @Override
    public void initAd() {

        // mActivity.get() can return null once the activity is gone, and then nothing is created.
        if (mActivity.get() == null) {
            LogUtils.e(TAG, "activity对象为空，'原生Banner广告'初始化失败");
            return;
        }

        adTemplate = new MMAdTemplate(mActivity.get().getApplication(), mAdId);
        // onCreate runs on the new template before the first load.
        adTemplate.onCreate();
        loadAd();
    }

    @Override
    public void loadAd() {
        // Guards against loading before initAd or after destroyAd, both of which leave adTemplate
        // null.
        if (adTemplate == null) {
            LogUtils.e(TAG, "'原生Banner广告'加载失败，TemplateAd 为空");
            return;
        }

        //满足条件才能去启动任务
        if (!refreshing) {

            //移除任务
            handler.removeCallbacks(refreshTask);
            // With refresh on, the first post waits one full interval, e.g. 10 s gives a 10000 ms
            // delay, and refreshing then blocks further posts; the "started" log is written even
            // when refresh is off.
            if (refreshEnabled) {
                //开启任务
                //第一次启动延迟时间和轮播时间间隔相同
                handler.postDelayed(refreshTask, refreshInterval * 1000);
                refreshing = true;
            }
            LogUtils.e(TAG, "loadAd---启动定时任务");
        }

        // Each load sends a new config that carries this manager's container, so the SDK renders
        // into it, along with a new load listener.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.setTemplateContainer(container);
        adTemplate.load(adConfig, new NativeBannerLoadListener(this));
    }

    @Override
    public boolean showAd() {
        //广告的唯一标识，区分不同广告的展示频率
        String currentDay = WdUtils.getCurrentDay();
        // The count key joins the day string and mParam, e.g. param 0 gives
        // "<day>_native_template_banner_0", so each banner slot keeps its own count, which starts
        // over when the day string changes.
        String key = currentDay + "_native_template_banner_" + mParam;
        // With no activity the count reads as 0; the null-activity check below still fails the
        // call.
        int showCount = mActivity.get() == null ? 0 : (int) SharedPrefsUtils.get(mActivity.get(), "wd_share", key, 0);
        // With limit 3, stored counts 0 to 2 pass the check below and 3 fails; a limit of 0 fails
        // every call.
        int limit = mAdBean.getShowLimit();

        LogUtils.e(TAG, "showAd---openId:" + mOpenId + ", limit:" + limit);

        // A true isFree is treated as the switch being off and fails at once, before the count is
        // checked.
        if (mAdBean.isFree()) {
            LogUtils.e(TAG, "广告开关未打开或使用了错误的广告开关");
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999992,广告开关未打开或使用了错误的广告开关");
            }
            return false;
        } else {
            //展示次数限制，-1 表示不限制
            if (showCount >= limit && limit != -1) {
                LogUtils.e(TAG, "展示次数已达上限，'原生Banner广告'展示失败---已展示次数:" + showCount);
                if (mListener != null) {
                    mListener.onAdFailed(mParam, "9999993,展示次数已达上限，'原生Banner广告'展示失败");
                }
                return false;
            }

        }

        if (mActivity.get() == null) {
            LogUtils.e(TAG, "activity对象为空，'原生Banner广告'展示失败");
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999992,activity对象为空，'原生Banner广告'展示失败");
            }
            return false;
        }

        if (templateAd == null) {
            LogUtils.e(TAG, "TemplateAd对象为空，'原生Banner广告'展示失败");
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999992,TemplateAd对象为空，'原生Banner广告'展示失败");
            }
            return false;
        }

        if (interactionListener == null) {
            LogUtils.e(TAG, "TemplateAdInteractionListener对象为空，'原生Banner广告'展示失败");
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999992,TemplateAdInteractionListener对象为空，'原生Banner广告'展示失败");
            }
            return false;
        }

        if (!canShow) {
            LogUtils.e(TAG, "广告开关数据还未请求到，'原生Banner广告'展示失败");
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999992,广告开关数据还未请求到，'原生Banner广告'展示失败");
            }
            return false;
        }

        if (isAdReady) {
            // The count is raised before the SDK's showAd is called, so it counts calls that reach
            // the SDK, not confirmed impressions.
            SharedPrefsUtils.put(mActivity.get(), "wd_share", key, showCount + 1);
            LogUtils.e(TAG, "---TemplateAd.showAd方法调用成功");
            templateAd.showAd(interactionListener);
            return true;
        } else {
            LogUtils.e(TAG, "广告未准备好，'原生Banner广告'展示失败---已展示次数:" + showCount);
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999992,广告未准备好，'原生Banner广告'展示失败");
            }

            // A show that is not ready starts a load and returns false; the caller has to call
            // showAd again once the ad is ready.
            loadAd();
            return false;
        }
    }

    /**
     * Returns the value passed in, so a caller can set and test it in one expression.
     */
    public static boolean setAdReady(NativeTemplateBannerManager manager, boolean isAdReady) {
        manager.isAdReady = isAdReady;
        return isAdReady;
    }

    public static MMTemplateAd setTemplateAd(NativeTemplateBannerManager manager, MMTemplateAd templateAd) {
        manager.templateAd = templateAd;
        return templateAd;
    }

    /**
     * 初始化轮播时间间隔
     */
    private void initRefreshInterval() {
        // A missing value defaults to 10 s, and 0 or below leaves refreshEnabled false; a
        // non-numeric value makes parseInt throw NumberFormatException during construction.
        String metaName = "native_banner_refresh_interval_" + mParam; // 比如：native_banner_refresh_interval_0
        LogUtils.e(TAG, "initRefreshInterval---metaName:" + metaName);
        String value = AppUtils.getApplicationMetaData(mActivity.get().getApplicationContext(), metaName);
        if (TextUtils.isEmpty(value)) {
            refreshInterval = 10; //默认10s
        } else {
            refreshInterval = Integer.parseInt(value); //单位：秒
        }

        if (refreshInterval > 0) {
            refreshEnabled = true;
        }
        LogUtils.e(TAG, "'原生Banner广告'轮播时间间隔(s): " + refreshInterval);
    }

    /**
     * 初始化banner尺寸，单位：dp
     * 宽可能是一个具体数值，也可能是 "-1"(充满父布局)
     * 例如：
     * <meta-data android:value="320*50" android:name="native_banner_size_0"/>
     * <meta-data android:value="-1*50" android:name="native_banner_size_1"/>
     */
    private void initSize() {
        String metaName = "native_banner_size_" + mParam; // 比如：native_banner_size_0
        LogUtils.e(TAG, "initSize---metaName:" + metaName);
        String value = AppUtils.getApplicationMetaData(mActivity.get().getApplicationContext(), metaName);
        if (TextUtils.isEmpty(value)) {
            LogUtils.e(TAG, "'AndroidManifest.xml'中的'" + metaName + "'属性不能为空");
        } else {
            // "-1*50" gives width -1 and height 50; an empty value or one without '*' keeps the
            // defaults, and a non-numeric part throws NumberFormatException.
            if (value.contains("*")) {
                String[] split = value.split("\\*");
                width = Integer.parseInt(split[0]); //dp
                height = Integer.parseInt(split[1]); //dp
            } else {
                LogUtils.e(TAG, "'AndroidManifest.xml'中的'" + metaName + "'属性配置错误: 宽高必须以'*'分隔");
            }

        }
        LogUtils.e(TAG, "'原生Banner广告'(param=" + mParam + ") 尺寸(dp) width:" + width + ", height:" + height);
    }

    public static MMTemplateAd.TemplateAdInteractionListener setInteractionListener(NativeTemplateBannerManager manager, MMTemplateAd.TemplateAdInteractionListener interactionListener) {
        manager.interactionListener = interactionListener;
        return interactionListener;
    }

    /**
     * 初始化banner位置
     */
    private void setupPosition() {
        // Position is looked up under "native_banner_position_" plus mParam, e.g.
        // native_banner_position_1 for param 1.
        mPositionBean = initPosition(mActivity.get(), "native_banner_position_" + mParam);
        LogUtils.e(TAG, "'原生Banner广告'(param=" + mParam + ") 位置:" + mPositionBean.toString());
    }

    /**
     * Collects the five constructor arguments; fields that are never set stay null or 0 and are
     * passed on unchanged. The static getters return the same public fields.
     */
    public static class Builder {
        public Activity activity;
        public String adId;
        public String openId;
        public int param;
        public int extra;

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

        public static int getExtra(Builder builder) {
            return builder.extra;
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

        public Builder setExtra(int extra) {
            this.extra = extra;
            return this;
        }

        public Builder setParam(int param) {
            this.param = param;
            return this;
        }

        /**
         * Runs the full constructor at once, which uses the activity to build and attach the
         * container, so setActivity must be called first.
         */
        public NativeTemplateBannerManager build() {
            return new NativeTemplateBannerManager(this);
        }
    }
}
