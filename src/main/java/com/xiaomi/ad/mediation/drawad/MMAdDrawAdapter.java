package com.xiaomi.ad.mediation.drawad;

import sdk.core.impl.mediation.MMAdAdapterBase;

import android.content.Context;

/**
 * Base of the draw (full-screen video feed) adapters of the ad networks.
 */
public abstract class MMAdDrawAdapter extends MMAdAdapterBase<MMDrawAd> {
    public MMAdDrawAdapter(Context context, String adPositionId) {
        super(context, adPositionId);
    }
}
