package com.xiaomi.ad.mediation.template;

import sdk.core.impl.mediation.base.MMAdBase;

import android.content.Context;
import android.support.annotation.NonNull;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdRepository;

import java.util.List;

/**
 * Template ad loader that requests ads through AdRepository and hands the result to one
 * TemplateAdListener per load.
 */
public class MMAdTemplate extends MMAdBase implements AdRepository.AdRepositoryListener<MMTemplateAd> {
    public static final String TAG = "MMAdTemplate";

    public TemplateAdListener mTemplateAdListener;

    public boolean isLoading;

    public MMAdTemplate(@NonNull Context context, @NonNull String tagId) {
        super(context, tagId);
    }

    /**
     * Only one load runs at a time. A call made while isLoading is set fails at once with -1100 on
     * its own listener; the running load keeps its listener. The trigger id is regenerated either
     * way.
     */
    public void load(@NonNull MMAdConfig config, TemplateAdListener templateAdListener) {
        MLog.d(TAG, "Start to load ad");
        mTriggerId = generateTriggerId();
        if (!isLoading) {
            isLoading = true;
            mTemplateAdListener = templateAdListener;
            AdRepository.getInstance().loadAds(mContext, mTagId, "AD_TYPE_TEMPLATE", mTriggerId, config, this);
        } else {
            if (templateAdListener != null) {
                MMAdError error = new MMAdError(-1100);
                templateAdListener.onTemplateAdLoadError(error);
            }
        }
    }

    @Override
    public void onAdLoadError(MMAdError error) {
        // Either callback ends the load. The flag is cleared and the listener is dropped, so it is
        // called at most once.
        isLoading = false;
        if (mTemplateAdListener != null) {
            mTemplateAdListener.onTemplateAdLoadError(error);
            mTemplateAdListener = null;
        }
    }

    @Override
    public void onAdLoaded(List<MMTemplateAd> ads) {
        isLoading = false;
        if (mTemplateAdListener != null) {
            mTemplateAdListener.onTemplateAdLoaded(ads);
            mTemplateAdListener = null;
        }
    }

    public interface TemplateAdListener {
        /**
         * 广告加载失败回调
         *
         * @param error 广告错误码
         */
        void onTemplateAdLoadError(MMAdError error);

        /**
         * 广告加载到缓存成功回调
         *
         * @param list 加载到的 ad 素材列表
         */
        void onTemplateAdLoaded(List<MMTemplateAd> list);
    }
}
