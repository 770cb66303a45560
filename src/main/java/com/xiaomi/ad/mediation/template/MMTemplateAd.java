/*
 * Base for one template ad: a subclass shows it in showAd, then reports each lifecycle event
 * through the notify methods. Each notify method forwards to the interaction listener when one is
 * set, and records a tracking action for a load, a view, a click, or a close with no click before
 * it. The isClick flag links these calls, so a dismissal counts as a close only when no click came
 * after the latest show.
 */
package com.xiaomi.ad.mediation.template;

import sdk.core.impl.mediation.base.MMAdBaseAd;

import android.content.Context;
import android.support.annotation.NonNull;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;

public abstract class MMTemplateAd extends MMAdBaseAd {
    public static final String TAG = "MMAdTemplate";

    /**
     * May stay null, since each notify method checks it; events that come before
     * setAdInteractionListener are still tracked but reach no listener.
     */
    public TemplateAdInteractionListener mAdInteractionListener;

    public boolean isClick;

    public MMTemplateAd(@NonNull Context context, @NonNull AdInternalConfig config) {
        super(context, config);
    }

    /**
     * 展示模板广告
     *
     * @param interactionListener 广告交互回调
     */
    public abstract void showAd(TemplateAdInteractionListener interactionListener);

    public void setAdInteractionListener(TemplateAdInteractionListener interactionListener) {
        mAdInteractionListener = interactionListener;
    }

    public void notifyAdError(MMAdError error) {
        if (mAdInteractionListener != null) {
            mAdInteractionListener.onError(error);
        }
    }

    public void notifyAdLoaded() {
        if (mAdInteractionListener != null) {
            mAdInteractionListener.onAdLoaded();
        }
        trackInteraction("DSP_LOAD");
    }

    public void notifyAdShow() {
        // Reset on every show, so a click from an earlier show does not suppress close tracking
        // for this one.
        isClick = false;
        if (mAdInteractionListener != null) {
            mAdInteractionListener.onAdShow();
        }
        trackInteraction("VIEW");
    }

    public void notifyAdClicked() {
        isClick = true;
        if (mAdInteractionListener != null) {
            mAdInteractionListener.onAdClicked();
        }
        trackInteraction("CLICK");
    }

    /**
     * The listener always hears of the dismissal and only tracking depends on isClick; for example
     * show, click, dismiss records VIEW and CLICK but no CLOSE.
     */
    public void notifyAdDismissed() {
        if (mAdInteractionListener != null) {
            mAdInteractionListener.onAdDismissed();
        }
        if (!isClick) {// 没有点击时才给汇报关闭
            trackInteraction("CLOSE");
        }
    }

    @Override
    public String getAdType() {
        return "AD_TYPE_TEMPLATE";
    }

    @Override
    public DspLoadAction.DspAd generateTrackAd() {
        DspLoadAction.DspAd ad = new DspLoadAction.DspAd();
        // The record for this ad always has isSelected set to true.
        ad.isSelected = true;
        return ad;
    }

    public interface TemplateAdInteractionListener extends AdLoadAndShowInteractionListener {
        /**
         * 广告加载成功
         */
        void onAdLoaded();

        /**
         * 广告渲染失败
         */
        void onAdRenderFailed();

        // 包含了其他通用回调
    }
}
