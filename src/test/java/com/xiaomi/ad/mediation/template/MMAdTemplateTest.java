/*
 * Drives MMAdTemplate against ad sources declared in the application's meta-data and logs every
 * load and interaction callback as text in one list. setUp declares two tags, tpl and none, each
 * with a network name, a number and an ad count: 2 for tpl and 0 for none. load makes a template,
 * calls onCreate and then load, and returns the template so a test can load again. Results appear
 * only after the main looper is idled. The tests cover showing an ad into the container, a second
 * load while one is running, and tags with no source or no ads.
 */
package com.xiaomi.ad.mediation.template;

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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MMAdTemplateTest {
    /**
     * Holds both load and interaction events, so assertions on its toString check the exact order
     * across callbacks.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Ads from every successful load collect here, so ads.get(0) is the first ad of the first
     * load.
     */
    private final List<MMTemplateAd> ads = new ArrayList<>();
    private Application app;
    private FrameLayout container;
    private MMAdConfig config;

    private final MMAdTemplate.TemplateAdListener loadListener = new MMAdTemplate.TemplateAdListener() {
        @Override
        public void onTemplateAdLoadError(MMAdError error) {
            events.add("error " + error.errorCode);
        }

        @Override
        public void onTemplateAdLoaded(List<MMTemplateAd> list) {
            events.add("loaded " + list.size());
            ads.addAll(list);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("mediation_source_tpl", "bytedance,701,2");
        metaData.putString("mediation_source_none", "bytedance,702,0");
        // Replaces the app's meta-data through Robolectric's package manager shadow, so the SDK
        // reads these source entries for the tags.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        config = new MMAdConfig();
        config.imageWidth = 1080;
        config.imageHeight = 1920;
        config.setTemplateContainer(container);
    }

    private MMAdTemplate load(String tagId) {
        MMAdTemplate template = new MMAdTemplate(app, tagId);
        // onCreate is called before any load on a new template.
        template.onCreate();
        template.load(config, loadListener);
        return template;
    }

    /** A template tag loads its ads; a shown one renders into the container and reports its events. */
    @Test
    public void loadedTemplateAdsRenderIntoTheContainer() {
        load("tpl");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded 2]", events.toString());

        ads.get(0).showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdLoaded() {
                events.add("render");
            }

            @Override
            public void onAdRenderFailed() {
                events.add("render failed");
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
        // showAd adds exactly one ad view to the container right away, before any looper is idled.
        assertEquals(1, container.getChildCount());
        ViewGroup adView = (ViewGroup) container.getChildAt(0);
        // Clicking the first child is reported as a click, and clicking the second as a dismiss,
        // which takes the ad view out of the container.
        adView.getChildAt(0).performClick();
        adView.getChildAt(1).performClick();
        // render and show are logged by showAd itself, before the two clicks.
        assertEquals("[loaded 2, render, show, click, dismiss]", events.toString());
        assertEquals(0, container.getChildCount());
    }

    /** A second load while one runs fails with -1100; the running one still gets its ads. */
    @Test
    public void aSecondLoadWhileOneRunsFailsWith1100AndTheFirstStillLoads() {
        MMAdTemplate template = load("tpl");
        final List<String> second = new ArrayList<>();
        // Issued before the looper runs, so the first load is still in progress and this one is
        // refused.
        template.load(config, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                second.add("error " + error.errorCode);
            }

            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                second.add("loaded " + list.size());
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error -1100]", second.toString());
        assertEquals("[loaded 2]", events.toString());
        // Once the first load has delivered its ads, the same template accepts a new load and gets
        // two more ads.
        template.load(config, loadListener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded 2, loaded 2]", events.toString());
    }

    @Test
    public void aTagWithoutSourceFailsWith700AndAnEmptyAnswerWith100() {
        // The tag has no meta-data entry, so this load and a repeat on the same template both fail
        // with -700. The tag none has a source with a count of 0, and its empty answer fails with
        // -100.
        MMAdTemplate template = load("unknown");
        shadowOf(Looper.getMainLooper()).idle();
        template.load(config, loadListener);
        shadowOf(Looper.getMainLooper()).idle();
        load("none");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error -700, error -700, error -100]", events.toString());
    }
}
