/*
 * Tests MMAdBanner directly. A tag served by a configured source is loaded, shown in the caller's
 * container, clicked and closed. The meta-data bundle is replaced, not edited, so "banner1" is the
 * only tag with a source. MMAdConfig supplies the container, the activity and the sizes before
 * loadAndShow. A recording listener and the container's children show the outcome after one idle
 * of the main looper.
 */
package com.xiaomi.ad.mediation.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MMAdBannerTest {

    /** A banner tag served by the network: the rendered ad ends in the container, loaded then shown. */
    @Test
    public void loadAndShowPutsTheAdInTheContainer() {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh bundle takes the place of all the application's meta-data for this test.
        Bundle metaData = new Bundle();
        metaData.putString("mediation_source_banner1", "bytedance,901");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        MMAdConfig config = new MMAdConfig();
        // The view size (600x90) and the image size (640x320) are given separately in the config.
        config.viewWidth = 600;
        config.viewHeight = 90;
        config.imageWidth = 640;
        config.imageHeight = 320;
        config.setBannerContainer(container);
        config.setBannerActivity(activity);
        final List<String> events = new ArrayList<>();

        MMAdBanner banner = new MMAdBanner(app, "banner1");
        // onCreate is called before loadAndShow.
        banner.onCreate();
        banner.loadAndShow(config, new MMAdBanner.BannerAdInteractionListener() {
            @Override
            public void onAdLoad() {
                events.add("load");
            }

            @Override
            public void onAdClicked() {
                events.add("click");
            }

            @Override
            public void onAdDismissed() {
                events.add("dismiss");
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onError(MMAdError error) {
                events.add("error " + error.errorCode);
            }
        });
        // Runs the posted load and show, so both callbacks are recorded before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[load, show]", events.toString());
        assertEquals(1, container.getChildCount());
        // the ad view holds the ad, then its "Close"
        ViewGroup adView = (ViewGroup) container.getChildAt(0);
        // The first child is the ad itself: clicking it is heard as "click".
        adView.getChildAt(0).performClick();
        // The second child is "Close". Clicking it is heard as "dismiss" and removes the ad view,
        // leaving the container empty.
        adView.getChildAt(1).performClick();
        assertEquals("[load, show, click, dismiss]", events.toString());
        assertEquals(0, container.getChildCount());
    }
}
