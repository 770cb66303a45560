package sdk.core.impl.mediation.base;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;

/**
 * A loaded ad with the config of the source it came from. Interactions are tracked with the ad's
 * type and its tracking payload.
 */
public abstract class MMAdBaseAd {
    public static final String TAG = "MMAdBaseAd";

    public Context mContext;
    public AdInternalConfig mConfig;

    public MMAdBaseAd(Context context, AdInternalConfig config) {
        mContext = context;
        mConfig = config;
    }

    public abstract String getAdType();

    public abstract DspLoadAction.DspAd generateTrackAd();

    /**
     * Tracks one interaction ("DSP_LOAD", "VIEW", "CLICK" or "CLOSE"). No tracking server is
     * reached here, so the event goes to the log.
     */
    public void trackInteraction(String action) {
        DspLoadAction.DspAd ad = generateTrackAd();
        MLog.d(TAG, "track " + action + " " + getAdType() + " position " + mConfig.adPositionId
                + " selected " + ad.isSelected);
    }
}
