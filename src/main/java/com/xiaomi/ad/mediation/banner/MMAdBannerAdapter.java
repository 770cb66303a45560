package com.xiaomi.ad.mediation.banner;

import sdk.core.impl.mediation.MMAdLoadAndShowAdapter;

import android.content.Context;

/**
 * Base of the banner adapters of the ad networks.
 */
public abstract class MMAdBannerAdapter extends MMAdLoadAndShowAdapter {
    public MMAdBannerAdapter(Context context, String adPositionId) {
        super(context, adPositionId);
    }
}
