/*
 * Each loadAndShow call wraps the caller's listener and looks up the tag's ad source. It then
 * either fails at once with -700 or builds, initializes and executes an AdLoadAndShowTask. The
 * task's result path reports onAdLoad or onError, and the same wrapped listener is handed to the
 * task for its other events. destroy reaches the adapter through mTask, so it acts only on the
 * task of the latest call that got past the source lookup.
 */
package com.xiaomi.ad.mediation.banner;

import sdk.core.impl.mediation.base.MMAdBase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.common.util.AndroidUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.AdSourceConfig;
import com.xiaomi.ad.mediation.internal.loader.AdBaseTask;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowTask;

/**
 * Banner loader: loads a banner from the tag's ad source and shows it in the config's banner
 * container at once. Every event reaches the listener on the main thread.
 */
public class MMAdBanner extends MMAdBase {
    public static final String TAG = "MMAdBanner";

    public AdLoadAndShowTask mTask;
    /**
     * Bound to the main looper when the object is built, so posts land on the main thread
     * whichever thread constructed it.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    public MMAdBanner(Context context, String tagId) {
        super(context, tagId);
    }

    public void loadAndShow(MMAdConfig config, BannerAdInteractionListener listener) {
        mTriggerId = generateTriggerId();
        // One wrapper per call serves both the result callbacks and the task, so every event of
        // this load goes through the same main-thread hop.
        final BannerAdInteractionListener mainListener = new MainThreadListener(mMainHandler, listener);
        AdSourceConfig.AdSource source = AdSourceConfig.getAdSource(mContext, mTagId);
        // With no source the call reports -700 and returns before mTask is assigned, so mTask
        // still holds any earlier task.
        if (source == null) {
            MLog.e(TAG, "No ad source for tag " + mTagId);
            mainListener.onError(new MMAdError(-700));
            return;
        }
        MLog.d(TAG, "Load banner of tag " + mTagId + " from " + source.dspName + ", trigger " + mTriggerId);
        mTask = new AdLoadAndShowTask(source.codeId, source.dspName, 100,
                new AdInternalConfig(config, source.codeId, source.adCount));
        // The loader is set up for the source's network and code id before execute runs.
        mTask.initLoader(mContext, source.dspName, source.codeId);
        mTask.execute(new AdBaseTask.AdTaskListener() {
            @Override
            public void onExecuteSuccess(AdBaseTask task) {
                mainListener.onAdLoad();
            }

            @Override
            public void onExecuteFail(AdBaseTask task, MMAdError error) {
                mainListener.onError(error);
            }
        }, mainListener);
    }

    public void destroy() {
        // Both null checks make destroy a no-op before any task exists or when called twice.
        if (mTask != null && mTask.getAdLoadAndShowAdapter() != null) {
            mTask.getAdLoadAndShowAdapter().destroy();
        }
        mTask = null;
    }

    public interface BannerAdInteractionListener extends AdLoadAndShowInteractionListener {
        void onAdLoad();
    }

    /**
     * Moves each event onto the main thread: load errors and timeouts come from worker threads.
     */
    private static class MainThreadListener implements BannerAdInteractionListener {
        private final Handler mHandler;
        private final BannerAdInteractionListener mListener;

        MainThreadListener(Handler handler, BannerAdInteractionListener listener) {
            mHandler = handler;
            mListener = listener;
        }

        @Override
        public void onAdLoad() {
            // Runs at once if already on the main thread, otherwise queues on the handler; the
            // other forwarders below follow the same rule.
            AndroidUtils.runOnMainThread(mHandler, new Runnable() {
                @Override
                public void run() {
                    mListener.onAdLoad();
                }
            });
        }

        @Override
        public void onAdClicked() {
            AndroidUtils.runOnMainThread(mHandler, new Runnable() {
                @Override
                public void run() {
                    mListener.onAdClicked();
                }
            });
        }

        @Override
        public void onAdDismissed() {
            AndroidUtils.runOnMainThread(mHandler, new Runnable() {
                @Override
                public void run() {
                    mListener.onAdDismissed();
                }
            });
        }

        @Override
        public void onAdShow() {
            AndroidUtils.runOnMainThread(mHandler, new Runnable() {
                @Override
                public void run() {
                    mListener.onAdShow();
                }
            });
        }

        /**
         * error is final so the Runnable can capture it for a later post.
         */
        @Override
        public void onError(final MMAdError error) {
            AndroidUtils.runOnMainThread(mHandler, new Runnable() {
                @Override
                public void run() {
                    mListener.onError(error);
                }
            });
        }
    }
}
