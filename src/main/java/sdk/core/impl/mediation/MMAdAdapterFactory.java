package sdk.core.impl.mediation;

import android.content.Context;

import com.xiaomi.ad.mediation.toutiao.ToutiaoAdBannerAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdDrawAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdFeedAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdTemplateAdapter;

/**
 * The adapter factory: makes a network's adapter for one of its code ids.
 */
public class MMAdAdapterFactory {
    private static final MMAdAdapterFactory sInstance = new MMAdAdapterFactory();

    public static MMAdAdapterFactory getInstance() {
        return sInstance;
    }

    /**
     * The network's load-and-show (banner) adapter, or null when the network has none.
     */
    public MMAdLoadAndShowAdapter createLoadAndShowAdapter(Context context, String dspName, String adPositionId) {
        if ("bytedance".equals(dspName)) {
            return new ToutiaoAdBannerAdapter(context, adPositionId);
        }
        return null;
    }

    /**
     * The network's load adapter for an ad type, or null when the network has none for it.
     */
    @SuppressWarnings("unchecked")
    public <T> MMAdAdapterBase<T> createAdapter(Context context, String dspName, String adType, String adPositionId) {
        if ("bytedance".equals(dspName) && "AD_TYPE_TEMPLATE".equals(adType)) {
            return (MMAdAdapterBase<T>) new ToutiaoAdTemplateAdapter(context, adPositionId);
        }
        if ("bytedance".equals(dspName) && "AD_TYPE_FEED".equals(adType)) {
            return (MMAdAdapterBase<T>) new ToutiaoAdFeedAdapter(context, adPositionId);
        }
        if ("bytedance".equals(dspName) && "AD_TYPE_DRAW".equals(adType)) {
            return (MMAdAdapterBase<T>) new ToutiaoAdDrawAdapter(context, adPositionId);
        }
        return null;
    }
}
