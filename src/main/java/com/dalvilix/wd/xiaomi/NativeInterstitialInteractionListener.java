/*
 * Forwards the SDK's interaction events for a loaded interstitial template ad to the listener of
 * the owning NativeTemplateInterstitial, which it reaches through the load listener's manager
 * field. Every event is logged. Click, show, close and failure are passed on with the manager's
 * param only when a listener is set. Showing or an error clears the manager's ready flag, and
 * dismissal starts a fresh load so the next ad can be prepared.
 */
package com.dalvilix.wd.xiaomi;

import com.dalvilix.utils.LogUtils;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

public class NativeInterstitialInteractionListener implements MMTemplateAd.TemplateAdInteractionListener {
    //交互事件
    private static final String TAG = "NativeTemplateInterstitialManager";
    /**
     * Kept so each callback can reach the manager through loader.manager; the load listener
     * creates this object when an ad arrives.
     */
    public final NativeInterstitialLoadListener loader;

    public NativeInterstitialInteractionListener(NativeInterstitialLoadListener loader) {
        this.loader = loader;
    }

    /**
     * 广告被点击时回调
     */
    @Override
    public void onAdClicked() {
        LogUtils.e(TAG, "onAdClicked");
        if (NativeTemplateInterstitial.getListener(loader.manager) != null) {
            NativeTemplateInterstitial.getListener(loader.manager).onAdClick(NativeTemplateInterstitial.getParam(loader.manager));
        }
    }

    /**
     * 模板广告在用户关闭后回调，一旦关闭不再显示
     */
    @Override
    public void onAdDismissed() {
        LogUtils.e(TAG, "onAdDismissed");
        if (NativeTemplateInterstitial.getListener(loader.manager) != null) {
            NativeTemplateInterstitial.getListener(loader.manager).onAdClose(NativeTemplateInterstitial.getParam(loader.manager));
        }
        // Dismissal starts the next load right after the close callback; the ready flag is set
        // again only when that load succeeds in the load listener.
        loader.manager.loadAd();
    }

    /**
     * 模板广告加载完成
     */
    @Override
    public void onAdLoaded() {
        LogUtils.e(TAG, "onAdLoaded");
    }

    /*
     * 模板广告渲染失败
     */
    @Override
    public void onAdRenderFailed() {
        LogUtils.e(TAG, "onAdRenderFailed");
        if (NativeTemplateInterstitial.getListener(loader.manager) != null) {
            // Reported in the same code,message form as onError, with a fixed code.
            NativeTemplateInterstitial.getListener(loader.manager).onAdFailed(NativeTemplateInterstitial.getParam(loader.manager), "9999992,onAdRenderFailed");
        }
    }

    /*
     * 广告展示
     */
    @Override
    public void onAdShow() {
        LogUtils.e(TAG, "onAdShow");
        // Ready is cleared before the listener hears onAdShow, so a listener that checks readiness
        // inside the callback already sees false.
        NativeTemplateInterstitial.setAdReady(loader.manager, false);//一旦展示广告，就变为 广告未准备完成 状态
        if (NativeTemplateInterstitial.getListener(loader.manager) != null) {
            NativeTemplateInterstitial.getListener(loader.manager).onAdShow(NativeTemplateInterstitial.getParam(loader.manager));
        }
    }

    @Override
    public void onError(MMAdError mmAdError) {
        LogUtils.e(TAG, "onAdFailed, code:" + mmAdError.errorCode + ", msg: " + mmAdError.errorMessage);
        NativeTemplateInterstitial.setAdReady(this.loader.manager, false);//一旦广告失败，就变为 广告未准备完成 状态

        if (NativeTemplateInterstitial.getListener(this.loader.manager) != null) {
            // The failure text joins the SDK's code and message with a comma, e.g. code 5 and
            // message "x" give "5,x".
            NativeTemplateInterstitial.getListener(this.loader.manager).onAdFailed(NativeTemplateInterstitial.getParam(this.loader.manager), mmAdError.errorCode + "," + mmAdError.errorMessage);
        }
    }
}
