package com.xiaomi.ad.mediation.feedad;

import sdk.core.impl.mediation.MMAdAdapterBase;

import android.content.Context;

/**
 * Base of the feed adapters of the ad networks.
 */
public abstract class MMAdFeedAdapter extends MMAdAdapterBase<MMFeedAd> {
    public MMAdFeedAdapter(Context context, String adPositionId) {
        super(context, adPositionId);
    }
}
