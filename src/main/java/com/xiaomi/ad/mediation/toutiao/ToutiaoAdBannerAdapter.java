/*
 * Loads a single express banner from the TTAdSdk ad SDK and shows it inside the container that the
 * config supplies. loadAndShow hands the work to the main handler, and there loadBannerAd checks
 * the sizes and the container, builds an AdSlot and requests the banner. On success the first ad
 * gets interaction and dislike callbacks and is rendered, and the rendered view is added to the
 * shared container field. SDK errors are reported on the thread pool, while the success path stays
 * in the SDK callback. destroy empties the container and releases the express ad.
 */
package com.xiaomi.ad.mediation.toutiao;

import sdk.core.impl.common.thread.ThreadPool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xiaomi.ad.common.util.AndroidUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.banner.MMAdBannerAdapter;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowListener;

import java.util.List;

public class ToutiaoAdBannerAdapter extends MMAdBannerAdapter {
    public static final String TAG = "ToutiaoAdBannerAdapter";

    public TTAdNative mAdNative;
    public ViewGroup mContainerView;
    public TTNativeExpressAd mTTNativeExpressAd;
    /**
     * Bound to the main looper, so that loadBannerAd is started through it rather than on whatever
     * thread calls loadAndShow.
     */
    public Handler mMainHandler;

    public ToutiaoAdBannerAdapter(Context context, String adPositionId) {
        super(context, adPositionId);
        mAdNative = TTAdSdk.getAdManager().createAdNative(context);
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Empties the container before releasing the ad, and clears the reference so that a second
     * destroy does not release the same ad again.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (mContainerView != null) {
            mContainerView.removeAllViews();
        }
        if (mTTNativeExpressAd != null) {
            mTTNativeExpressAd.destroy();
            mTTNativeExpressAd = null;
        }
    }

    @Override
    public <T extends AdLoadAndShowInteractionListener> void loadAndShow(@NonNull AdInternalConfig config,
                                                                         @Nullable AdLoadAndShowListener adLoadAndShowListener,
                                                                         T interactionListener) {
        super.loadAndShow(config, adLoadAndShowListener, interactionListener);
        AndroidUtils.runOnMainThread(mMainHandler, new Runnable() {
            @Override
            public void run() {
                loadBannerAd(config);
            }
        });
    }

    @Override
    public String getDspName() {
        return "bytedance";
    }

    private void bindAdListener(TTNativeExpressAd expressAd) {
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            // Each loaded ad gets a new listener, so the first onAdShow of each ad is reported
            // once and later ones are only logged.
            public boolean isFirstView = true;

            @Override
            public void onAdClicked(View view, int type) {
                MLog.d(TAG, "onAdClicked");
                notifyAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                MLog.d(TAG, "onAdShow, firstView is " + isFirstView);
                if (isFirstView) {
                    // 只在首次展示时上报
                    notifyAdShow();
                    isFirstView = false;
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                MLog.d(TAG, "onRenderFail");
                // Reported as an ad error with code -2000 rather than a load error, because
                // notifyLoadSuccess has already run before render is called.
                notifyAdError(new MMAdError(-2000));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                MLog.d(TAG, "onRenderSuccess");
                // The rendered view fills the container; loadBannerAd has already stopped the
                // request when the container is null.
                if (mContainerView != null) {
                    mContainerView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        });
    }

    private void loadBannerAd(final AdInternalConfig config) {
        final int adWidth = config.imageWidth;
        final int adHeight = config.imageHeight;
        // The container is stored before any check, so destroy can still empty it even when a
        // check below rejects the request.
        mContainerView = config.getBannerContainer();
        // Both image sizes must be positive; for example 640x0 is rejected with -600 before any
        // SDK call.
        if (adWidth <= 0 || adHeight <= 0) {
            notifyLoadError(new MMAdError(-600));
            return;
        }

        // Only the view width is required here, and zero or a negative width gives -1200;
        // viewHeight goes to the slot unchecked.
        if (config.viewWidth <= 0) {
            notifyLoadError(new MMAdError(-1200));
            return;
        }

        // Unlike the two checks above, a null container only logs and returns, so no load error
        // reaches the listener.
        if (mContainerView == null) {
            MLog.e(TAG, "can not load banner ad, bannerContainer is null");
            return;
        }

        //广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(config.adPositionId)
                .setAdCount(1)
                //模板广告的期望尺寸
                .setExpressViewAcceptedSize(config.viewWidth, config.viewHeight)
                .setSupportDeepLink(config.supportDeeplink)
                .setImageAcceptedSize(adWidth, adHeight)
                .build();

        //请求广告
        mAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(final int code, final String message) {
                // The SDK error is moved to the thread pool before it is reported; its code
                // becomes a string both in the -300 error and in the DSP load record.
                ThreadPool.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        MLog.w(TAG, "onError [" + code + "] " + message);
                        notifyLoadError(new MMAdError(-300, String.valueOf(code), message));
                        trackDspLoad(String.valueOf(code), message);
                    }
                });
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                MLog.d(TAG, "onNativeExpressAdLoad");
                // A null list and an empty list are handled alike: reported and tracked with code
                // -100.
                if (ads == null || ads.isEmpty()) {
                    MLog.w(TAG, "onBannerAdLoad empty ad list");
                    notifyLoadError(new MMAdError(-100));
                    trackDspLoad(String.valueOf(-100), "BannerAdLoad empty ad list");
                    return;
                }

                // Success is reported before rendering, so a later render failure appears only
                // through notifyAdError; this path records no trackDspLoad and runs on the SDK
                // callback thread.
                notifyLoadSuccess();

                // Only the first ad is used, which matches setAdCount(1); this field is what
                // destroy later releases.
                mTTNativeExpressAd = ads.get(0);
                bindAdListener(mTTNativeExpressAd);
                // The dislike dialog is tied to the banner activity from the config; cancel and
                // refuse leave the banner in place and report nothing.
                mTTNativeExpressAd.setDislikeCallback(config.getBannerActivity(),
                        new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onSelected(int position, String value) { // 用户选择不感兴趣后移除广告
                                mContainerView.removeAllViews();
                                notifyAdDismissed();
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onRefuse() {

                            }
                        });

                // The outcome comes through the listener bound above: success adds the view to the
                // container, and failure reports -2000.
                mTTNativeExpressAd.render();
            }
        });

    }
}
