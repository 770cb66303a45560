package com.xiaomi.ad.mediation.internal.loader;

import com.xiaomi.ad.mediation.MMAdError;

/**
 * A task that loads from one ad source. splitRate is the share of traffic (percent) the source
 * gets.
 */
public abstract class AdBaseTask {
    public int mSplitRate;

    public AdBaseTask(int splitRate) {
        mSplitRate = splitRate;
    }

    public interface AdTaskListener {
        void onExecuteSuccess(AdBaseTask task);

        void onExecuteFail(AdBaseTask task, MMAdError error);
    }
}
