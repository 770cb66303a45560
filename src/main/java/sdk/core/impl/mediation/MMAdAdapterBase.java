package sdk.core.impl.mediation;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import java.util.List;

/**
 * Base of the adapters that load ads of type T from one ad network and hand them to a listener.
 */
public abstract class MMAdAdapterBase<T> {
    public static final String TAG = "MMAdAdapterBase";

    public Context mContext;
    public String mAdPositionId;
    public AdInternalConfig mConfig;
    public AdLoadListener<T> mAdLoadListener;

    public MMAdAdapterBase(Context context, String adPositionId) {
        mContext = context;
        mAdPositionId = adPositionId;
    }

    public void load(AdInternalConfig config, AdLoadListener<T> adLoadListener) {
        mConfig = config;
        mAdLoadListener = adLoadListener;
    }

    public abstract String getDspName();

    public void notifyLoadSuccess(List<T> ads) {
        if (mAdLoadListener != null) {
            mAdLoadListener.onAdLoaded(ads);
        }
    }

    public void notifyLoadError(MMAdError error) {
        if (mAdLoadListener != null) {
            mAdLoadListener.onAdLoadError(error);
        }
    }

    /**
     * Tracks the network's load result: the ads, or its error code and message. No tracking server
     * is reached here, so it goes to the log.
     */
    public void trackDspLoad(List<T> ads, String errorCode, String errorMessage) {
        MLog.d(TAG, "track DSP_LOAD " + getDspName() + " ads " + (ads == null ? 0 : ads.size())
                + " error [" + errorCode + "] " + errorMessage);
    }

    /**
     * Removes the ads the mediation server black-lists. The stand-in server sends no black list,
     * so every ad stays.
     */
    public void filterByBlackList(List<T> ads) {
    }
}
