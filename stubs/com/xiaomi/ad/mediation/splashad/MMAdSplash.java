/*
 * Stand-in for the mediation SDK's splash ad (ad content and its network can't be had here). A tag
 * without an ad source (AdSourceConfig) fails its load with -700; any other shows a plain ad in
 * the config's splash container, reports its show, a click on it and a click on its "Skip", and
 * ends in onAdDismissed when the config's splashAdTimeOut (ms) has passed.
 */
package com.xiaomi.ad.mediation.splashad;

import sdk.core.impl.mediation.base.MMAdBase;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.AdSourceConfig;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;

public class MMAdSplash extends MMAdBase {

    public MMAdSplash(Context context, String tagId) {
        super(context, tagId);
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        mTriggerId = generateTriggerId();
        if (AdSourceConfig.getAdSource(mContext, mTagId) == null) {
            listener.onError(new MMAdError(-700));
            return;
        }
        // This stub keeps the ad on screen until splashAdTimeOut passes and then dismisses it,
        // whereas in the mediation SDK that value limits how long the load may take, and a load
        // that runs past it ends in onError.
        new SplashAd(config.getSplashContainer(), listener).start(config.splashAdTimeOut);
    }

    public interface SplashAdInteractionListener extends AdLoadAndShowInteractionListener {
        void onAdSkip();
    }

    private class SplashAd implements View.OnClickListener, Runnable {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final ViewGroup mContainer;
        private final SplashAdInteractionListener mListener;
        private final FrameLayout mAdView;
        private final TextView mSkipView;
        private boolean mEnded;

        SplashAd(ViewGroup container, SplashAdInteractionListener listener) {
            mContainer = container;
            mListener = listener;
            Context context = container.getContext();
            mAdView = new FrameLayout(context);
            TextView content = new TextView(context);
            content.setText("Ad " + mTagId);
            content.setTextColor(Color.WHITE);
            content.setBackgroundColor(Color.rgb(40, 90, 160));
            content.setGravity(Gravity.CENTER);
            content.setOnClickListener(this);
            mAdView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mSkipView = new TextView(context);
            mSkipView.setText("Skip");
            mSkipView.setTextColor(Color.BLACK);
            mSkipView.setBackgroundColor(Color.LTGRAY);
            mSkipView.setPadding(24, 12, 24, 12);
            mSkipView.setOnClickListener(this);
            mAdView.addView(mSkipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }

        void start(int timeOut) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mEnded) {
                        mContainer.addView(mAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        mListener.onAdShow();
                    }
                }
            });
            mHandler.postDelayed(this, timeOut);
        }

        /** The time is up: the splash ends dismissed. */
        @Override
        public void run() {
            if (end()) {
                mListener.onAdDismissed();
            }
        }

        @Override
        public void onClick(View v) {
            if (v == mSkipView) {
                if (end()) {
                    mListener.onAdSkip();
                }
            } else if (!mEnded) {
                mListener.onAdClicked();
            }
        }

        private boolean end() {
            if (mEnded) {
                return false;
            }
            mEnded = true;
            mHandler.removeCallbacks(this);
            mContainer.removeView(mAdView);
            return true;
        }
    }
}
