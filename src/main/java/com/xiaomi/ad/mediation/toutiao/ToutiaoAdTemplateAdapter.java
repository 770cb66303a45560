/*
 * Loads express (template) ads from the bytedance SDK for one code id and turns the SDK's callback
 * into mediation results. load builds an AdSlot from the AdInternalConfig and sends it through the
 * TTAdNative made in the constructor. On success it wraps each returned ad in a TemplateAdWrapper
 * and passes the list on. Each outcome is reported to trackDspLoad after the listener has been
 * notified.
 */
package com.xiaomi.ad.mediation.toutiao;

import sdk.core.impl.mediation.toutiao.TemplateAdWrapper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;
import com.xiaomi.ad.mediation.template.MMAdTemplateAdapter;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Template adapter for the bytedance express SDK. Each loaded express ad is wrapped in a
 * TemplateAdWrapper, which renders it into the template container when shown.
 */
public class ToutiaoAdTemplateAdapter extends MMAdTemplateAdapter {
    public static final String TAG = "ToutiaoAdTemplateAdapter";

    public TTAdNative mAdNative;

    public ToutiaoAdTemplateAdapter(Context context, String adPositionId) {
        super(context, adPositionId);
        // Made once per adapter from the SDK's ad manager and reused by every load.
        mAdNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    public void load(@NonNull final AdInternalConfig config, @Nullable AdLoadListener<MMTemplateAd> adLoadListener) {
        super.load(config, adLoadListener);
        // The template callers set no view size: 0 lets the ad fill the template container.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(config.adPositionId)
                .setAdCount(config.adCount)
                .setExpressViewAcceptedSize(config.viewWidth, config.viewHeight)
                .setSupportDeepLink(config.supportDeeplink)
                .setImageAcceptedSize(config.imageWidth, config.imageHeight)
                .build();

        mAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                MLog.w(TAG, "onError [" + code + "] " + message);
                // The SDK's own code and message are passed on as strings under the mediation code
                // -300, so the caller can see why the network failed.
                notifyLoadError(new MMAdError(-300, String.valueOf(code), message));
                trackDspLoad(null, String.valueOf(code), message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                MLog.d(TAG, "onNativeExpressAdLoad");
                // A null or empty list counts as a failure with code -100, not as a success with
                // no ads.
                if (ads == null || ads.isEmpty()) {
                    MLog.w(TAG, "onNativeExpressAdLoad empty ad list");
                    notifyLoadError(new MMAdError(-100));
                    trackDspLoad(null, String.valueOf(-100), null);
                    return;
                }
                List<MMTemplateAd> adList = new ArrayList<>();
                for (TTNativeExpressAd ad : ads) {
                    // One wrapper per SDK ad, in the SDK's order; each keeps the context and this
                    // load's config.
                    adList.add(new TemplateAdWrapper(mContext, config, ad));
                }
                notifyLoadSuccess(adList);
                // Tracked with the wrapped list, while the failure paths pass null ads and the
                // error code as a string.
                trackDspLoad(adList, null, null);
            }
        });
    }

    @Override
    public String getDspName() {
        return "bytedance";
    }
}
