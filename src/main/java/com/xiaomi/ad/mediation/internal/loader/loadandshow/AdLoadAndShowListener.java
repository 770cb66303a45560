package com.xiaomi.ad.mediation.internal.loader.loadandshow;

import com.xiaomi.ad.mediation.MMAdError;

/**
 * The load result of a load-and-show adapter.
 */
public interface AdLoadAndShowListener {
    void onError(MMAdError error);

    void onLoaded();
}
