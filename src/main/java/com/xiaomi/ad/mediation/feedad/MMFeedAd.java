/*
 * A feed ad that reports its type as AD_TYPE_FEED; the context and config it was loaded with go to
 * the base ad unchanged.
 */
package com.xiaomi.ad.mediation.feedad;

import sdk.core.impl.mediation.base.MMAdBaseAd;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

/**
 * A loaded feed ad.
 */
public abstract class MMFeedAd extends MMAdBaseAd {
    public MMFeedAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    @Override
    public String getAdType() {
        return "AD_TYPE_FEED";
    }
}
