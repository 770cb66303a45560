package com.xiaomi.ad.mediation.internal.loader;

import com.xiaomi.ad.mediation.MMAdConfig;

/**
 * The app's config for one ad source: the network's code id for it and how many ads to ask for.
 */
public class AdInternalConfig extends MMAdConfig {
    public String adPositionId;
    public int adCount;

    public AdInternalConfig(MMAdConfig config, String adPositionId, int adCount) {
        super(config);
        this.adPositionId = adPositionId;
        this.adCount = adCount;
    }
}
