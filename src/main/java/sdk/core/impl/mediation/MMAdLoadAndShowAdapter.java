package sdk.core.impl.mediation;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowListener;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowable;

/**
 * Base of the load-and-show adapters: keeps the config and both listeners of the current load,
 * and passes the network's events on. Once cancelled (the task timed out) it passes nothing on.
 */
public abstract class MMAdLoadAndShowAdapter implements AdLoadAndShowable {
    public static final String TAG = "MMAdLoadAndShowAdapter";

    public Context mContext;
    public String mAdPositionId;
    public AdInternalConfig mConfig;
    public AdLoadAndShowListener mLoadListener;
    public AdLoadAndShowInteractionListener mInteractionListener;
    public boolean isCancel;

    public MMAdLoadAndShowAdapter(Context context, String adPositionId) {
        mContext = context;
        mAdPositionId = adPositionId;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    @Override
    public <T extends AdLoadAndShowInteractionListener> void loadAndShow(AdInternalConfig adConfig,
            AdLoadAndShowListener loadAndShowListener, T showListener) {
        mConfig = adConfig;
        mLoadListener = loadAndShowListener;
        mInteractionListener = showListener;
    }

    public abstract String getDspName();

    /**
     * Drops the listeners: a destroyed ad reports nothing more.
     */
    public void destroy() {
        mLoadListener = null;
        mInteractionListener = null;
    }

    public void notifyLoadSuccess() {
        if (!isCancel && mLoadListener != null) {
            mLoadListener.onLoaded();
        }
    }

    public void notifyLoadError(MMAdError error) {
        if (!isCancel && mLoadListener != null) {
            mLoadListener.onError(error);
        }
    }

    public void notifyAdShow() {
        if (!isCancel && mInteractionListener != null) {
            mInteractionListener.onAdShow();
        }
    }

    public void notifyAdClicked() {
        if (!isCancel && mInteractionListener != null) {
            mInteractionListener.onAdClicked();
        }
    }

    public void notifyAdDismissed() {
        if (!isCancel && mInteractionListener != null) {
            mInteractionListener.onAdDismissed();
        }
    }

    public void notifyAdError(MMAdError error) {
        if (!isCancel && mInteractionListener != null) {
            mInteractionListener.onError(error);
        }
    }

    /**
     * Tracks the network's load error code and message. No tracking server is reached here, so it
     * goes to the log.
     */
    public void trackDspLoad(String errorCode, String errorMessage) {
        MLog.d(TAG, "track DSP_LOAD " + getDspName() + " error [" + errorCode + "] " + errorMessage);
    }
}
