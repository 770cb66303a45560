/*
 * Stand-in for the ad network's ad server behind TTAdNative (the network can't be had here): each
 * load answers on the main thread with as many ads as the AdSlot asks for, or with an error when
 * the slot has no code id.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each load answers without any network request, posted to the main thread with exactly
 * adSlot.adCount ads, or with the error 40001 when the code id is empty; the real SDK fetches its
 * ads from the ad network's server.
 */
class AdNative implements TTAdNative {
    static final int ERROR_NO_CODE_ID = 40001;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    AdNative(Context context) {
        mContext = context;
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadNativeExpressAd(adSlot, listener);
    }

    @Override
    public void loadNativeExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        answer(adSlot, new Answer() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onLoad() {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < adSlot.adCount; i++) {
                    ads.add(new ExpressAd(mContext, adSlot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    @Override
    public void loadFeedAd(final AdSlot adSlot, final FeedAdListener listener) {
        answer(adSlot, new Answer() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onLoad() {
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < adSlot.adCount; i++) {
                    // These feed ads carry no content, unlike the real SDK's feed ads, which hold
                    // a title and images.
                    ads.add(new TTFeedAd() {
                    });
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    @Override
    public void loadDrawFeedAd(final AdSlot adSlot, final DrawFeedAdListener listener) {
        answer(adSlot, new Answer() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onLoad() {
                List<TTDrawFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < adSlot.adCount; i++) {
                    ads.add(new TTDrawFeedAd() {
                    });
                }
                listener.onDrawFeedAdLoad(ads);
            }
        });
    }

    private void answer(final AdSlot adSlot, final Answer answer) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adSlot.codeId)) {
                    answer.onError(ERROR_NO_CODE_ID, "no code id in the ad slot");
                } else {
                    answer.onLoad();
                }
            }
        });
    }

    private interface Answer {
        void onError(int code, String message);

        void onLoad();
    }
}
