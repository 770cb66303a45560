package com.xiaomi.ad.mediation.banner;

import a.c.a.b.e;

import android.content.Context;

/**
 * Base of the banner adapters of the ad networks.
 */
public abstract class MMAdBannerAdapter extends e {
    public MMAdBannerAdapter(Context context, String adPositionId) {
        super(context, adPositionId);
    }
}
