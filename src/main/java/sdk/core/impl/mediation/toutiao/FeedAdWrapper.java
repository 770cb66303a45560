/*
 * Wraps a network feed ad, given at construction, for the mediation layer; generateTrackAd returns
 * a new DspAd with no field set each time it is called.
 */
package sdk.core.impl.mediation.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;

/**
 * A bytedance feed ad as a mediation feed ad.
 */
public class FeedAdWrapper extends MMFeedAd {
    public TTFeedAd mAd;

    public FeedAdWrapper(TTFeedAd ad, Context context, AdInternalConfig config) {
        super(context, config);
        mAd = ad;
    }

    @Override
    public DspLoadAction.DspAd generateTrackAd() {
        return new DspLoadAction.DspAd();
    }
}
