package com.xiaomi.ad.mediation.internal.loader.load;

import com.xiaomi.ad.mediation.MMAdError;

import java.util.List;

/**
 * The result of a load adapter: the loaded ads, or the error.
 */
public interface AdLoadListener<T> {
    void onAdLoadError(MMAdError error);

    void onAdLoaded(List<T> ads);
}
