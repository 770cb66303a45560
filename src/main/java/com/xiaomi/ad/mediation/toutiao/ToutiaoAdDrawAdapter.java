/*
 * Loads draw feed ads from the TTAdSdk ad SDK for a mediation draw slot. load calls the base load
 * and then starts loadAd at once; the SDK answers with an error or a list, and both callbacks move
 * to the thread pool before reporting. Each returned ad is wrapped in a DrawAdWrapper built from
 * the same config. The result, success or failure, is passed to the base notify methods and
 * recorded with trackDspLoad.
 */
package com.xiaomi.ad.mediation.toutiao;

import sdk.core.impl.common.thread.ThreadPool;
import sdk.core.impl.mediation.toutiao.DrawAdWrapper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.drawad.MMAdDrawAdapter;
import com.xiaomi.ad.mediation.drawad.MMDrawAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoAdDrawAdapter extends MMAdDrawAdapter {
    public static final String TAG = "ToutiaoAdDrawAdapter";

    /**
     * Created once in the constructor and reused for every load of this adapter.
     */
    public TTAdNative mTTAdNative;

    public ToutiaoAdDrawAdapter(@NonNull Context context, @NonNull String adPositionId) {
        super(context, adPositionId);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    public void load(@NonNull final AdInternalConfig config,
                     @Nullable AdLoadListener<MMDrawAd> adLoadListener) {
        super.load(config, adLoadListener);
        loadAd(config);
    }

    public String getDspName() {
        return "bytedance";
    }

    /**
     * Unlike the feed adapter, this request sets the deeplink flag, and it passes the image sizes
     * and config.adCount to the slot without checking them.
     */
    private void loadAd(final AdInternalConfig config) {
        MLog.w(TAG, "toutiao start load draw ad");
        //广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(config.adPositionId)
                .setSupportDeepLink(config.supportDeeplink)
                .setImageAcceptedSize(config.imageWidth, config.imageHeight)
                .setAdCount(config.adCount)
                .build();

        // Each callback hands its work to ThreadPool.executor, so reporting and tracking do not
        // run on the thread that delivered the callback.
        mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(final int code, final String message) {
                // 切换到线程池处理回调
                ThreadPool.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        MLog.w(TAG, "onError [" + code + "] " + message);
                        notifyLoadError(new MMAdError(-300, String.valueOf(code),
                                message));
                        // This trackDspLoad takes the ad list first; null stands for no ads,
                        // followed by the SDK code as a string and its message.
                        trackDspLoad(null, String.valueOf(code), message);
                    }
                });
            }

            @Override
            public void onDrawFeedAdLoad(final List<TTDrawFeedAd> ads) {
                // 切换到线程池处理回调
                ThreadPool.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        MLog.d(TAG, "onDrawAdLoaded");
                        // Only null is caught here; an empty list passes through the loop and ends
                        // in the empty branch below with the same -100 code.
                        if (ads == null) {
                            MLog.w(TAG, "onDrawAd empty ad");
                            notifyLoadError(new MMAdError(-100));
                            trackDspLoad(null, String.valueOf(-100), null);
                            return;
                        }

                        List<MMDrawAd> adList = new ArrayList<>();
                        for (TTDrawFeedAd ad : ads) {
                            // Each ad gets its own wrapper built from the request config, and
                            // setAd attaches the SDK ad after the wrapper is constructed.
                            DrawAdWrapper drawAdWrapper = new DrawAdWrapper(mContext, config);
                            drawAdWrapper.setAd(ad);
                            adList.add(drawAdWrapper);
                        }
                        // Every SDK ad is wrapped, so the list is empty here only when the SDK
                        // list was empty; on success the whole wrapped list is both reported and
                        // tracked.
                        if (!adList.isEmpty()) {
                            notifyLoadSuccess(adList);
                            trackDspLoad(adList, null, null);
                        } else {
                            MLog.w(TAG, "after filter, onDrawAdLoad empty ad list");
                            notifyLoadError(new MMAdError(-100));
                            trackDspLoad(null, String.valueOf(-100), null);
                        }
                    }
                });
            }
        });
    }
}
