package com.xiaomi.ad.mediation.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import sdk.core.impl.mediation.toutiao.DrawAdWrapper;
import sdk.core.impl.mediation.toutiao.FeedAdWrapper;

import android.app.Application;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.drawad.MMDrawAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ToutiaoAdFeedDrawAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();

    private <T> AdLoadListener<T> listener() {
        return new AdLoadListener<T>() {
            @Override
            public void onAdLoadError(MMAdError error) {
                results.add(error.errorCode);
            }

            @Override
            public void onAdLoaded(List<T> ads) {
                results.add(ads);
            }
        };
    }

    private static AdInternalConfig config(int imageWidth, int adCount) {
        MMAdConfig config = new MMAdConfig();
        config.imageWidth = imageWidth;
        config.imageHeight = 320;
        return new AdInternalConfig(config, "801", adCount);
    }

    /** The answer comes from the thread pool once the network has answered on the main thread. */
    private Object next() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Object result = results.poll(5, TimeUnit.SECONDS);
        assertNotNull("no result", result);
        return result;
    }

    @Test
    public void feedAndDrawAdsComeWrapped() throws Exception {
        new ToutiaoAdFeedAdapter(app, "801").load(config(640, 3), this.<MMFeedAd>listener());
        List<?> feedAds = (List<?>) next();
        assertEquals(3, feedAds.size());
        assertNotNull(((FeedAdWrapper) feedAds.get(0)).mAd);
        assertNotSame(((FeedAdWrapper) feedAds.get(0)).mAd, ((FeedAdWrapper) feedAds.get(1)).mAd);

        new ToutiaoAdDrawAdapter(app, "801").load(config(640, 2), this.<MMDrawAd>listener());
        List<?> drawAds = (List<?>) next();
        assertEquals(2, drawAds.size());
        assertNotNull(((DrawAdWrapper) drawAds.get(1)).mAd);
    }

    @Test
    public void feedChecksTheImageSizeAndEmptyAnswersFailWith100() throws Exception {
        new ToutiaoAdFeedAdapter(app, "801").load(config(0, 3), this.<MMFeedAd>listener());
        assertEquals(-600, results.poll());
        new ToutiaoAdFeedAdapter(app, "801").load(config(640, 0), this.<MMFeedAd>listener());
        assertEquals(-100, next());
        new ToutiaoAdDrawAdapter(app, "801").load(config(640, 0), this.<MMDrawAd>listener());
        assertEquals(-100, next());
    }
}
