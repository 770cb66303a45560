/*
 * Loads feed and draw ads through the AdRepository singleton, as the mediation core does. The
 * sources come from meta-data set in setUp, and each outcome, either the ad list or the error
 * code, goes into a blocking queue. Answers are posted to the main thread from a thread pool, so
 * next keeps pumping the main looper until something is queued or the rounds run out. The tests
 * check the wrapper type for each ad type, the ad counts, the image size check and empty answers.
 */
package com.xiaomi.ad.mediation.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import sdk.core.impl.mediation.toutiao.DrawAdWrapper;
import sdk.core.impl.mediation.toutiao.FeedAdWrapper;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

@RunWith(RobolectricTestRunner.class)
public class ToutiaoAdFeedDrawAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();

    private final AdRepository.AdRepositoryListener<Object> listener = new AdRepository.AdRepositoryListener<Object>() {
        @Override
        public void onAdLoadError(MMAdError error) {
            results.add(error.errorCode);
        }

        @Override
        public void onAdLoaded(List<Object> ads) {
            results.add(ads);
        }
    };

    /** The network serves each tag with as many ads as its source asks for. */
    @Before
    public void setUp() {
        Bundle metaData = new Bundle();
        // The last field is the ad count: 3 for feed, 2 for draw and 0 for none. All three use the
        // same network and number.
        metaData.putString("mediation_source_feed", "bytedance,801,3");
        metaData.putString("mediation_source_draw", "bytedance,801,2");
        metaData.putString("mediation_source_none", "bytedance,801,0");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
    }

    /** Loads the tag's ads of the type as the mediation core does, through AdRepository. */
    private void load(String tagId, String adType, int imageWidth) {
        MMAdConfig config = new MMAdConfig();
        config.imageWidth = imageWidth;
        config.imageHeight = 320;
        // The trigger string is passed through unchanged. Each call builds a new config, so only
        // the image width differs between loads.
        AdRepository.getInstance().loadAds(app, tagId, adType, "trigger", config, listener);
    }

    /** The answer reaches the main thread through the thread pool once the network has answered. */
    private Object next() {
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        // Runs at most 50 rounds and stops as soon as a result is queued. Each round waits up to
        // 100 ms for work posted from another thread and then runs it, which bounds the wait to
        // about five seconds.
        for (int i = 0; i < 50 && results.isEmpty(); i++) {
            looper.poll(100);
            looper.idle();
        }
        // A plain poll returns null if the rounds ran out, and the assert reports that as "no
        // result".
        Object result = results.poll();
        assertNotNull("no result", result);
        return result;
    }

    @Test
    public void feedAndDrawAdsComeWrapped() {
        load("feed", "AD_TYPE_FEED", 640);
        List<?> feedAds = (List<?>) next();
        assertEquals(3, feedAds.size());
        assertNotNull(((FeedAdWrapper) feedAds.get(0)).mAd);
        // Each wrapper holds its own ad object, not one instance shared by the list.
        assertNotSame(((FeedAdWrapper) feedAds.get(0)).mAd, ((FeedAdWrapper) feedAds.get(1)).mAd);

        load("draw", "AD_TYPE_DRAW", 640);
        List<?> drawAds = (List<?>) next();
        assertEquals(2, drawAds.size());
        assertNotNull(((DrawAdWrapper) drawAds.get(1)).mAd);
    }

    @Test
    public void feedChecksTheImageSizeAndEmptyAnswersFailWith100() {
        // Zero image width fails the feed load with -600. An empty answer gives -100 for both feed
        // and draw.
        load("feed", "AD_TYPE_FEED", 0);
        assertEquals(-600, next());
        load("none", "AD_TYPE_FEED", 640);
        assertEquals(-100, next());
        load("none", "AD_TYPE_DRAW", 640);
        assertEquals(-100, next());
    }
}
