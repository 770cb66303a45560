/*
 * Abstract base binding the generic mediation adapter to the MMTemplateAd type for template ad
 * loads.
 */
package com.xiaomi.ad.mediation.template;

import sdk.core.impl.mediation.MMAdAdapterBase;

import android.content.Context;
import android.support.annotation.NonNull;

public abstract class MMAdTemplateAdapter extends MMAdAdapterBase<MMTemplateAd> {
    public MMAdTemplateAdapter(@NonNull Context context, @NonNull String adPositionId) {
        super(context, adPositionId);
    }
}
