/*
 * Wraps a network draw feed ad for the mediation layer; the ad comes after construction through
 * setAd, so mAd is null until then, and tracking gets a new DspAd with no field set.
 */
package sdk.core.impl.mediation.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.xiaomi.ad.mediation.drawad.MMDrawAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;

/**
 * A bytedance draw feed ad as a mediation draw ad.
 */
public class DrawAdWrapper extends MMDrawAd {
    public TTDrawFeedAd mAd;

    public DrawAdWrapper(Context context, AdInternalConfig config) {
        super(context, config);
    }

    public void setAd(TTDrawFeedAd ad) {
        mAd = ad;
    }

    @Override
    public DspLoadAction.DspAd generateTrackAd() {
        return new DspLoadAction.DspAd();
    }
}
