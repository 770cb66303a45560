package com.xiaomi.ad.mediation.internal.loader.loadandshow;

import com.xiaomi.ad.mediation.internal.loader.AdBaseTask;

/**
 * A task that loads an ad and shows it at once. isCancelled is set when the task gave up.
 */
public abstract class AdLoadAndShowBaseTask extends AdBaseTask {
    public String mADInfoFlag;
    public boolean isCancelled;

    public AdLoadAndShowBaseTask(int splitRate) {
        super(splitRate);
    }

    public abstract <T extends AdLoadAndShowInteractionListener> void execute(AdBaseTask.AdTaskListener listener,
                                                                            T showListener);
}
