/*
 * Runs one ad load per loadAds call. It looks up the tag's ad source, asks the adapter factory for
 * that network's adapter of the requested type, starts a 5-second timeout on the shared thread
 * pool, then starts the load. A Result object made for each call stands between the adapter and
 * the app's listener. Whichever arrives first, the adapter's result or the timeout, is posted to
 * the main thread, and anything after it is dropped.
 */
package com.xiaomi.ad.mediation.internal.loader;

import sdk.core.impl.common.thread.ThreadPool;
import sdk.core.impl.mediation.MMAdAdapterBase;
import sdk.core.impl.mediation.MMAdAdapterFactory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.AdSourceConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads ads of one type for a tag: finds the tag's ad source, makes the network's adapter for the
 * type and hands its result, or a timeout, to the listener exactly once on the main thread.
 */
public class AdRepository {
    public static final String TAG = "AdRepository";
    /**
     * Milliseconds before a load is given up with error -200; an adapter result that comes later
     * is ignored.
     */
    public static final long LOAD_TIME_OUT = 5000L;

    /**
     * Made lazily under the class lock in getInstance; this one instance serves every load.
     */
    private static AdRepository sInstance;

    /**
     * Bound to the main looper so each listener call runs on the UI thread, whatever thread the
     * adapter or the timer reports on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized AdRepository getInstance() {
        if (sInstance == null) {
            sInstance = new AdRepository();
        }
        return sInstance;
    }

    public <T> void loadAds(Context context, String tagId, String adType, String triggerId,
                            MMAdConfig config, AdRepositoryListener<T> listener) {
        // A fresh Result per call, so the first-result-only rule holds per load, not across the
        // repository.
        final Result<T> result = new Result<>(mMainHandler, listener);
        AdSourceConfig.AdSource source = AdSourceConfig.getAdSource(context, tagId);
        // A missing source and a missing adapter end the same way, in the -700 error below.
        MMAdAdapterBase<T> adapter = source == null ? null
                : MMAdAdapterFactory.getInstance().<T>createAdapter(context, source.dspName, adType, source.codeId);
        if (adapter == null) {
            MLog.e(TAG, "No adapter for " + adType + " of tag " + tagId);
            // Goes through Result, so even this immediate failure is posted to the main thread
            // instead of reaching the listener inside loadAds.
            result.onAdLoadError(new MMAdError(-700));
            return;
        }
        MLog.d(TAG, "Load " + adType + " of tag " + tagId + " from " + source.dspName + ", trigger " + triggerId);
        // Scheduled before adapter.load, so an adapter that never calls back still ends the load;
        // the handle is kept so that a real result can cancel it.
        result.mTimeOut = ThreadPool.executor.schedule(new Runnable() {
            @Override
            public void run() {
                result.onAdLoadError(new MMAdError(-200));
            }
        }, LOAD_TIME_OUT, TimeUnit.MILLISECONDS);
        // The source's code id and ad count reach the adapter inside AdInternalConfig, alongside
        // the app's own config.
        adapter.load(new AdInternalConfig(config, source.codeId, source.adCount), result);
    }

    /**
     * Passes on the first result only, on the main thread, and stops the timeout.
     */
    private static class Result<T> implements AdLoadListener<T> {
        /**
         * Set on the first result; compareAndSet keeps the adapter's thread and the timer thread
         * from both winning.
         */
        private final AtomicBoolean mDone = new AtomicBoolean();
        private final Handler mHandler;
        private final AdRepositoryListener<T> mListener;
        /**
         * Assigned by loadAds after construction; it stays null in the no-adapter path, where the
         * error comes before any timeout is scheduled.
         */
        private Future<?> mTimeOut;

        Result(Handler handler, AdRepositoryListener<T> listener) {
            mHandler = handler;
            mListener = listener;
        }

        @Override
        public void onAdLoadError(final MMAdError error) {
            if (finish()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onAdLoadError(error);
                    }
                });
            }
        }

        @Override
        public void onAdLoaded(final List<T> ads) {
            if (finish()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onAdLoaded(ads);
                    }
                });
            }
        }

        /**
         * Returns true only for the first caller. The pending timeout is cancelled without
         * interrupting it, so a timeout that is already running finds mDone set and posts nothing.
         * Example: if the adapter loads at 1.2 s, the timeout due at 5 s is cancelled.
         */
        private boolean finish() {
            if (!mDone.compareAndSet(false, true)) {
                return false;
            }
            if (mTimeOut != null) {
                mTimeOut.cancel(false);
            }
            return true;
        }
    }

    public interface AdRepositoryListener<T> extends AdLoadListener<T> {
    }
}
