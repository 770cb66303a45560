/*
 * Wraps a template-style native interstitial from the mediation SDK and shows it inside a centered
 * FrameLayout that the constructor sizes and attaches to the activity's decor view. initAd creates
 * and starts the MMAdTemplate, then loads it. loadAd passes the container in the config and hands
 * the result to a NativeInterstitialLoadListener, which reaches this object through the static
 * accessors. initAd must run first: loadAd returns early while template is null. showAd runs a
 * chain of checks before it shows anything: the ad switch, a per-day show count in shared prefs,
 * the activity, the loaded objects, canShow, readiness and a show rate.
 */
package com.dalvilix.wd.xiaomi;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalvilix.utils.DensityUtils;
import com.dalvilix.utils.LogUtils;
import com.dalvilix.utils.ScreenUtils;
import com.dalvilix.utils.SharedPrefsUtils;
import com.dalvilix.wd.listener.WInterstitialListener;
import com.dalvilix.wd.util.WdUtils;
import com.dalvilix.wd.wrapper.InterstitialWrapper;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

public class NativeTemplateInterstitial extends InterstitialWrapper {

    public static final String TAG = "NativeTemplateInterstitialManager";

    public FrameLayout container;
    public MMAdTemplate template;
    public MMTemplateAd templateAd;
    public MMTemplateAd.TemplateAdInteractionListener templateListener;

    /**
     * init receives adId before openId, the reverse of this constructor's parameter order.
     */
    public NativeTemplateInterstitial(Activity activity, String openId, String adId, int param, int extra) {
        init(activity, adId, openId, param, extra);

        int[] screenSize = ScreenUtils.getScreenSize(activity.getApplicationContext());
        // Uses the shorter screen side so the width suits both orientations, e.g. 1080x2340 gives
        // 1080, minus 20dp (60px at density 3) leaves 1020px.
        int srcWidth = Math.min(screenSize[0], screenSize[1]);
        int wPadding = DensityUtils.dp2px(activity.getApplicationContext(), 20f);
        srcWidth = srcWidth - wPadding;

        container = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(srcWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.setLayoutParams(params);
        // The container joins the window at construction, before any ad loads, and destroyAd
        // leaves it attached.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(container);
    }

    // Accessors for the load listener, which lives in its own class
    public static int getParam(NativeTemplateInterstitial ad) {
        return ad.mParam;
    }

    public static WInterstitialListener getListener(NativeTemplateInterstitial ad) {
        return ad.mListener;
    }

    /**
     * Returns its argument so the caller can assign and use the value in one expression; the other
     * setters do the same.
     */
    public static MMTemplateAd setTemplateAd(NativeTemplateInterstitial ad, MMTemplateAd templateAd) {
        ad.templateAd = templateAd;
        return templateAd;
    }

    public static MMTemplateAd.TemplateAdInteractionListener setTemplateListener(NativeTemplateInterstitial ad, MMTemplateAd.TemplateAdInteractionListener templateListener) {
        ad.templateListener = templateListener;
        return templateListener;
    }

    public static boolean setAdReady(NativeTemplateInterstitial ad, boolean isAdReady) {
        ad.isAdReady = isAdReady;
        return isAdReady;
    }

    @Override
    public void destroyAd() {
        // Clears the loaded state; loadAd then does nothing until initAd builds a new template.
        isAdReady = false;
        template = null;
        templateAd = null;
        templateListener = null;
    }

    @Override
    public void initAd()
    {
        if (mActivity.get() == null) {
            LogUtils.e(TAG, "activity对象为空，'原生插屏广告'初始化失败");
            return;
        }

        // The template is built on the Application, not the Activity, so it does not hold the
        // activity itself.
        template = new MMAdTemplate(mActivity.get().getApplication(), mAdId);
        // onCreate is called before the first load.
        template.onCreate();
        loadAd();
    }

    @Override
    public void loadAd()
    {
        if (template == null) {
            LogUtils.e(TAG, "'原生插屏广告'加载失败，TemplateAd 为空");
            return;
        }
        MMAdConfig mmAdConfig = new MMAdConfig();
        // Requests a portrait 1080x1920 image size.
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.setTemplateContainer(container);
        // Each load creates a new listener bound to this instance.
        template.load(mmAdConfig, new NativeInterstitialLoadListener(this));
    }

    @Override
    public boolean showAd()
    {
        // 展示广告名称对应的唯一标识
        String key = WdUtils.getCurrentDay() + "_native_template_interstitial_" + mParam;
        // 每天该广告展示次数
        int count = mActivity.get() == null ? 0 : (int) SharedPrefsUtils.get(mActivity.get(), "wd_share", key, 0);
        // 广告展示次数上限
        int limit = mAdBean.getShowLimit();

        LogUtils.e(TAG, "showAd---openId:" + mOpenId + ", limit:" + limit);
        //广告开关没有打开
        if (mAdBean.isFree())
        {
            LogUtils.e(TAG, "广告开关未打开或使用了错误的广告开关");
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999992,广告开关未打开或使用了错误的广告开关");
            }
            return false;
        }

        // 如果展示的次数大于等于设置的上限，不展示广告
        if (count >= limit && limit != -1) {
            LogUtils.e(TAG, "展示次数已达上限，'原生插屏广告'展示失败---已展示次数:"+count);
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999993,展示次数已达上限，'原生插屏广告'展示失败");
            }
            return false;
        }

        if (mActivity.get() == null) {
            LogUtils.e(TAG, "activity对象为空，'原生插屏广告'展示失败");
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999992,activity对象为空，'原生插屏广告'展示失败");
            }
            return false;
        }

        if (templateAd == null) {
            LogUtils.e(TAG, "TemplateAd对象为空，'原生插屏广告'展示失败");
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999992,TemplateAd对象为空，'原生插屏广告'展示失败");
            }
            return false;
        }

        if (templateListener == null) {
            LogUtils.e(TAG, "TemplateAdInteractionListener对象为空，'原生插屏广告'展示失败");
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999992,TemplateAdInteractionListener对象为空，'原生插屏广告'展示失败");
            }
            return false;
        }

        //广告开关数据还未请求到
        if (!canShow) {
            LogUtils.e(TAG, "广告开关数据还未请求到，'原生插屏广告'展示失败");
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999992,广告开关数据还未请求到，'原生插屏广告'展示失败");
            }
            return false;
        }

        // Only this branch shows the ad; every other path reports onAdFailed as "code,message" and
        // returns false.
        if (isAdReady) {
            float rate = mAdBean.getShowRate();
            if (WdUtils.rate(rate)) {
                // The count is written before showAd is called, so the show is recorded even if
                // the display fails later.
                count = count + 1;
                SharedPrefsUtils.put(mActivity.get(), "wd_share", key, count);
                LogUtils.e(TAG, "---TemplateAd.showAd方法调用成功");
                templateAd.showAd(templateListener);
                return true;
            } else {
                LogUtils.e(TAG, "本次不展示'原生插屏广告'---展示概率:"+rate);
                if (mListener != null) {
                    mListener.onAdFailed(mParam, "9999994,本次不展示'原生插屏广告'");
                }
            }
        } else {
            LogUtils.e(TAG, "广告未准备好，'原生插屏广告'展示失败---已展示次数:"+count);
            if (mListener != null){
                mListener.onAdFailed(mParam, "9999992,广告未准备好，'原生插屏广告'展示失败");
            }
            // A not-ready ad starts a reload, so a later showAd call can succeed.
            loadAd();
        }
        return false;
    }

    /**
     * Unset fields stay null or 0, and build dereferences activity at once in the constructor, so
     * setActivity must be called.
     */
    public static class Builder {
        public Activity activity;
        public String openId;
        public String adId;
        public int param;
        public int extra;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setOpenId(String openId) {
            this.openId = openId;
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

        public NativeTemplateInterstitial build() {
            return new NativeTemplateInterstitial(this);
        }
    }

    public NativeTemplateInterstitial(Builder builder) {
        this(builder.activity, builder.openId, builder.adId, builder.param, builder.extra);
    }
}
