/*
 * Loads feed ads from the TTAdSdk ad SDK, wraps each in a FeedAdWrapper and reports the result
 * through the mediation base class. load checks the image size, builds an AdSlot for
 * config.adCount ads and starts the request, and both SDK callbacks hand their work to the thread
 * pool. On success the wrapped list goes through filterByBlackList before it is reported, and if
 * the list is empty at that point the result is a -100 load error.
 */
package com.xiaomi.ad.mediation.toutiao;

import sdk.core.impl.common.thread.ThreadPool;
import sdk.core.impl.mediation.toutiao.FeedAdWrapper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeedAdapter;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoAdFeedAdapter extends MMAdFeedAdapter {
    public static final String TAG = "ToutiaoAdFeedAdapter";

    public TTAdNative mAdNative;

    public ToutiaoAdFeedAdapter(Context context, String adPositionId) {
        super(context, adPositionId);
        mAdNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    public void load(@NonNull final AdInternalConfig config, @Nullable AdLoadListener<MMFeedAd> adLoadListener) {
        super.load(config, adLoadListener);

        final int adWidth = config.imageWidth;
        final int adHeight = config.imageHeight;
        // Both image sizes must be positive; for example 0x300 is rejected with -600 and no SDK
        // request is made.
        if (adWidth <= 0 || adHeight <= 0) {
            notifyLoadError(new MMAdError(-600));
            return;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(config.adPositionId)
                .setAdCount(config.adCount)
                .setImageAcceptedSize(adWidth, adHeight)
                .build();

        mAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(final int code, final String msg) {
                ThreadPool.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        MLog.w(TAG, "onError [" + code + "] " + msg);
                        // The SDK code becomes the string detail of a -300 error and is recorded
                        // the same way with trackDspLoad.
                        notifyLoadError(new MMAdError(-300, String.valueOf(code), msg));
                        trackDspLoad(null, String.valueOf(code), msg);
                    }
                });
            }

            @Override
            public void onFeedAdLoad(final List<TTFeedAd> ads) {
                ThreadPool.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        MLog.d(TAG, "onFeedAdLoad");
                        // A null or empty SDK list is reported as -100 but, unlike the branch that
                        // finds the list empty after filtering, it is not passed to trackDspLoad.
                        if (ads == null || ads.isEmpty()) {
                            MLog.w(TAG, "onFeedAdLoad empty ad list");
                            notifyLoadError(new MMAdError(-100));
                            return;
                        }

                        List<MMFeedAd> adList = new ArrayList<>();
                        for (TTFeedAd ad : ads) {
                            // Each wrapper gets the mConfig field rather than the config parameter
                            // of this load.
                            adList.add(new FeedAdWrapper(ad, mContext, mConfig));
                        }

                        // Its return value is not used; the check below reads adList as it stands
                        // after this call.
                        filterByBlackList(adList);

                        // Success reports and tracks the same list; an empty list after the call
                        // above is reported and tracked as -100.
                        if (!adList.isEmpty()) {
                            notifyLoadSuccess(adList);
                            trackDspLoad(adList, null, null);
                        } else {
                            MLog.w(TAG, "after filter, onFeedAdLoad empty ad list");
                            notifyLoadError(new MMAdError(-100));
                            trackDspLoad(null, String.valueOf(-100), null);
                        }

                    }
                });
            }
        });
    }

    @Override
    public String getDspName() {
        return "bytedance";
    }
}
