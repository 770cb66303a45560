/*
 * A draw ad that reports its type as AD_TYPE_DRAW; the context and config it was loaded with go to
 * the base ad unchanged.
 */
package com.xiaomi.ad.mediation.drawad;

import sdk.core.impl.mediation.base.MMAdBaseAd;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

/**
 * A loaded draw (full-screen video feed) ad.
 */
public abstract class MMDrawAd extends MMAdBaseAd {
    public MMDrawAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    @Override
    public String getAdType() {
        return "AD_TYPE_DRAW";
    }
}
