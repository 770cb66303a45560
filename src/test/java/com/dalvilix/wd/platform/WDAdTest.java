/*
 * Tests the ad wrappers that WD gives the game, under Robolectric. Every delayed load, show,
 * reload and refresh runs in simulated time, advanced by idle() on the main looper. The tests
 * share one Events listener, and assertHeard clears it after each check, so each assertion covers
 * only the callbacks since the previous one. setUp adds mediation source meta-data for the tags
 * the tests use. AdSwitchServer.setSwitch gives an openId its switch, daily limit and show rate,
 * and must be called before that wrapper is requested. Reflection and direct field reads check the
 * activity reference and the released ad objects, which the public calls do not expose.
 */
package com.dalvilix.wd.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalvilix.utils.DensityUtils;
import com.dalvilix.wd.example.MainActivity;
import com.dalvilix.wd.listener.WBannerListener;
import com.dalvilix.wd.listener.WInterstitialListener;
import com.dalvilix.wd.listener.WRewardVideoListener;
import com.dalvilix.wd.server.AdSwitchServer;
import com.dalvilix.wd.wrapper.AdWrapper;
import com.dalvilix.wd.wrapper.BannerWrapper;
import com.dalvilix.wd.wrapper.InterstitialWrapper;
import com.dalvilix.wd.wrapper.RewardVideoWrapper;
import com.dalvilix.wd.xiaomi.BannerManager;
import com.dalvilix.wd.xiaomi.InterstitialManager;
import com.dalvilix.wd.xiaomi.MiRewardVideoAd;
import com.dalvilix.wd.xiaomi.NativeTemplateBannerManager;
import com.dalvilix.wd.xiaomi.NativeTemplateInterstitial;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ads as the game calls them through WD, their release on destroy, and the rules the ad
 * wrappers keep: the ad switch, the daily limit, the show rate, the banner's size and position.
 */
@RunWith(RobolectricTestRunner.class)
public class WDAdTest {

    /** What the game's listener heard, as "event param" ("failed param code" for failures). */
    static class Events implements WBannerListener, WInterstitialListener, WRewardVideoListener {
        /**
         * Callbacks in the order they arrive. A missing, extra or reordered callback makes the
         * whole-list comparison in assertHeard fail.
         */
        final List<String> heard = new ArrayList<>();

        public void onAdReady(int param) { heard.add("ready " + param); }
        /**
         * Only the text before the first comma of msg is kept, so a failure is compared by its
         * leading code alone. A message with no comma is kept whole.
         */
        public void onAdFailed(int param, String msg) { heard.add("failed " + param + " " + msg.split(",")[0]); }
        public void onAdShow(int param) { heard.add("show " + param); }
        public void onAdClick(int param) { heard.add("click " + param); }
        public void onAdClose(int param) { heard.add("close " + param); }
        public void onAdComplete(int param) { heard.add("complete " + param); }

        /**
         * The list is cleared only after the comparison passes, so the next call sees only later
         * callbacks.
         */
        void assertHeard(String... events) {
            assertEquals(Arrays.asList(events), heard);
            heard.clear();
        }
    }

    /**
     * setup() takes the activity through create, start and resume. JUnit builds a new test
     * instance for each test, so each test gets its own resumed game.
     */
    private final ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
    private final Events events = new Events();

    /** The ad network serves the tags these tests use; "tag-none" has no source. */
    @Before
    public void setUp() {
        // The meta-data is edited in place inside the package info, so ad code that reads the
        // application's meta-data sees these keys.
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        // Each value is a comma-separated source entry for the tag named after the
        // "mediation_source_" prefix.
        metaData.putString("mediation_source_tag-banner", "bytedance,901");
        metaData.putString("mediation_source_tag-template", "bytedance,701");
        metaData.putString("mediation_source_tag-interstitial", "bytedance,601");
        metaData.putString("mediation_source_tag-reward", "bytedance,602");
    }

    /**
     * Advances the main looper's clock by the given seconds and runs every task that falls due in
     * that window, instead of waiting in real time.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Requests an interstitial for slot param 3 and asserts that it loaded within one second. The
     * calling test then starts from a ready ad and an empty event list.
     */
    private InterstitialWrapper interstitial(String openId) {
        InterstitialWrapper ad = WD.getInterstitialWrapper(game.get(), "tag-interstitial", openId, 1, 3, events);
        idle(1);
        events.assertHeard("ready 3");
        return ad;
    }

    @Test
    public void interstitialShowsAndReloadsAfterClose() {
        InterstitialWrapper ad = interstitial("open-interstitial");
        assertTrue(ad.showAd());
        // Dismissing the latest dialog stands for the user closing the ad. The idle that follows
        // lets the close callback and the reload run, so "ready 3" comes after "close 3".
        ShadowDialog.getLatestDialog().dismiss();
        idle(1);
        events.assertHeard("show 3", "close 3", "ready 3");
    }

    @Test
    public void aTagWithoutSourceFailsWith700() {
        // "tag-none" has no meta-data entry, so the load reports -700 instead of ready.
        WD.getInterstitialWrapper(game.get(), "tag-none", "open-interstitial", 1, 3, events);
        idle(1);
        events.assertHeard("failed 3 -700");
    }

    @Test
    public void rewardVideoCompletesAndCloses() {
        RewardVideoWrapper ad = WD.getRewardVideoWrapper(game.get(), "tag-reward", "open-reward", 1, 4, events);
        idle(1);
        events.assertHeard("ready 4");
        assertTrue(ad.showAd());
        // Six simulated seconds let the video play to its end, which is why "complete 4" is heard
        // before the close.
        idle(6);
        ShadowDialog.getLatestDialog().dismiss();
        idle(1);
        events.assertHeard("show 4", "complete 4", "close 4", "ready 4");
    }

    /** The user closes the ad shown in a banner container: the ad view's second child is its "Close". */
    private static void clickClose(FrameLayout container) {
        ((ViewGroup) container.getChildAt(0)).getChildAt(1).performClick();
        // Runs the close callback and any reload that the close posts.
        idle(1);
    }

    @Test
    @Config(qualifiers = "w640dp")
    public void bannerLoadsOnShowAndCloses() {
        // With the w640dp qualifier, the screen is wide enough for the slot's default 600-wide
        // view.
        BannerManager ad = (BannerManager) WD.getBannerWrapper(game.get(), "tag-banner", "open-banner", 1, 2, events);
        idle(1);
        assertTrue(ad.showAd());
        idle(1);
        events.assertHeard("ready 2", "show 2");
        // on a screen wide enough, the ad view keeps the slot's size (600x90 by default) in the wrap-content container
        assertTrue(ad.container.getChildAt(0).getWidth() >= 600 && ad.container.getChildAt(0).getHeight() >= 90);
        // After the user's close, showAd is called again and then closeBanner. closeBanner leaves
        // the container with no children.
        clickClose(ad.container);
        events.assertHeard("close 2");
        assertTrue(ad.showAd());
        idle(1);
        ad.closeBanner();
        assertEquals(0, ad.container.getChildCount());
    }

    @Test
    public void nativeBannerShowsAndReloadsAfterClose() {
        // The 60 passed here is not the refresh period seen in the test below, where the refresh
        // comes after 30 seconds.
        NativeTemplateBannerManager ad = (NativeTemplateBannerManager) WD.getNativeBannerWrapper(game.get(), "tag-template", "open-native", 60, 0, events);
        idle(1);
        events.assertHeard("ready 0");
        assertTrue(ad.showAd());
        events.assertHeard("show 0");
        clickClose(ad.container);
        events.assertHeard("close 0", "ready 0");
    }

    @Test
    public void nativeBannerRefreshesAtTheMetaDataInterval() {
        BannerWrapper ad = WD.getNativeBannerWrapper(game.get(), "tag-template", "open-native", 60, 0, events);
        idle(1);
        assertTrue(ad.showAd());
        // Discards the ready and show callbacks from the first display, so only refresh traffic is
        // checked.
        events.heard.clear();
        // 28 seconds in, nothing has been heard. At 30 seconds the refresh reports 9999992 and
        // then loads again. Thirty seconds after that, the new ad is shown.
        idle(28);
        assertTrue(events.heard.isEmpty());
        idle(2);
        events.assertHeard("failed 0 9999992", "ready 0");
        idle(30);
        events.assertHeard("show 0");
    }

    @Test
    public void nativeInterstitialShowsAndReloadsAfterClose() {
        NativeTemplateInterstitial ad = (NativeTemplateInterstitial) WD.getNativeInterstitialWrapper(game.get(), "tag-template", "open-native-interstitial", 1, 6, events);
        idle(1);
        events.assertHeard("ready 6");
        assertTrue(ad.showAd());
        events.assertHeard("show 6");
        clickClose(ad.container);
        events.assertHeard("close 6", "ready 6");
    }

    /** A game that shows each ad from its onAdReady sees it shown. */
    @Test
    public void adsShowFromTheGamesOnAdReady() {
        // Each wrapper is stored at the index equal to its slot param, so the overriding onAdReady
        // finds its own wrapper by the param it receives.
        final AdWrapper<?>[] ads = new AdWrapper<?>[4];
        Events showing = new Events() {
            @Override
            public void onAdReady(int param) {
                super.onAdReady(param);
                // showAd runs from inside the ready callback. Each assertion below checks that the
                // show is heard within the same idle, right after "ready".
                ads[param].showAd();
            }
        };
        ads[0] = WD.getNativeBannerWrapper(game.get(), "tag-template", "open-native", 60, 0, showing);
        idle(1);
        showing.assertHeard("ready 0", "show 0");
        ads[1] = WD.getNativeInterstitialWrapper(game.get(), "tag-template", "open-native-interstitial", 1, 1, showing);
        idle(1);
        showing.assertHeard("ready 1", "show 1");
        ads[2] = WD.getInterstitialWrapper(game.get(), "tag-interstitial", "open-interstitial", 1, 2, showing);
        idle(1);
        showing.assertHeard("ready 2", "show 2");
        ads[3] = WD.getRewardVideoWrapper(game.get(), "tag-reward", "open-reward", 1, 3, showing);
        idle(1);
        showing.assertHeard("ready 3", "show 3");
    }

    /** The wrappers hold the game's activity weakly; once it is collected, a show reports failure. */
    @Test
    public void showAfterTheActivityIsCollectedFails() throws Exception {
        // All five wrappers share "open-gone" but use distinct params (2, 3, 4, 0, 6), so each
        // failure line names the wrapper that produced it.
        List<AdWrapper<?>> ads = Arrays.<AdWrapper<?>>asList(
                WD.getBannerWrapper(game.get(), "tag-banner", "open-gone", 1, 2, events),
                WD.getInterstitialWrapper(game.get(), "tag-interstitial", "open-gone", 1, 3, events),
                WD.getRewardVideoWrapper(game.get(), "tag-reward", "open-gone", 1, 4, events),
                WD.getNativeBannerWrapper(game.get(), "tag-template", "open-gone", 60, 0, events),
                WD.getNativeInterstitialWrapper(game.get(), "tag-template", "open-gone", 1, 6, events));
        idle(1);
        events.heard.clear();
        // mActivity is declared on AdWrapper and holds a WeakReference. Clearing it has the same
        // effect as the activity being garbage collected, without depending on the collector.
        Field activity = AdWrapper.class.getDeclaredField("mActivity");
        activity.setAccessible(true);
        for (AdWrapper<?> ad : ads) {
            ((WeakReference<?>) activity.get(ad)).clear();
            assertFalse(ad.showAd());
        }
        // One 9999992 failure per wrapper, in the same order as the list.
        events.assertHeard("failed 2 9999992", "failed 3 9999992", "failed 4 9999992", "failed 0 9999992", "failed 6 9999992");
    }

    @Test
    public void dailyLimitStopsFurtherShows() {
        // A daily limit of 1 and a rate of 1f let exactly one show through for "open-limit".
        AdSwitchServer.setSwitch("open-limit", false, 1, 1f);
        InterstitialWrapper ad = interstitial("open-limit");
        assertTrue(ad.showAd());
        ShadowDialog.getLatestDialog().dismiss();
        idle(1);
        events.heard.clear();
        // The second show exceeds the limit of 1 and is refused with 9999993.
        assertFalse(ad.showAd());
        events.assertHeard("failed 3 9999993");
    }

    @Test
    public void switchOffOrNotArrivedRefusesTheShow() {
        // "open-off" is configured with true and -1 and is refused with 9999992. The empty openId
        // has no switch set and gets the same code.
        AdSwitchServer.setSwitch("open-off", true, -1, 1f);
        assertFalse(interstitial("open-off").showAd());
        events.assertHeard("failed 3 9999992");
        assertFalse(interstitial("").showAd());
        events.assertHeard("failed 3 9999992");
    }

    @Test
    public void showRateZeroSkipsEveryShowWithoutCounting() {
        // The limit is 1. Had the first refused show been counted, the second would report the
        // daily-limit code 9999993. It reports 9999994 again, which shows that rate-skipped shows
        // are not counted.
        AdSwitchServer.setSwitch("open-rate", false, 1, 0f);
        InterstitialWrapper ad = interstitial("open-rate");
        assertFalse(ad.showAd());
        assertFalse(ad.showAd());
        events.assertHeard("failed 3 9999994", "failed 3 9999994");
    }

    @Test
    public void bannerSizeAndPositionComeFromTheMetaData() {
        // The slot param picks the banner settings. Slot 0 gets 640x100 at the top with a 10dp top
        // margin. Slot 1 falls back to 600x90 at the bottom with no margin.
        BannerManager set = (BannerManager) WD.getBannerWrapper(game.get(), "tag-banner", "open-banner", 1, 0, events);
        assertEquals(640, set.adWidth);
        assertEquals(100, set.adHeight);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) set.container.getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
        // The margin is compared in pixels, converted from 10dp with the test device's density.
        assertEquals(DensityUtils.dp2px(game.get(), 10), params.topMargin);
        BannerManager unset = (BannerManager) WD.getBannerWrapper(game.get(), "tag-banner", "open-banner", 1, 1, events);
        assertEquals(600, unset.adWidth);
        assertEquals(90, unset.adHeight);
        params = (FrameLayout.LayoutParams) unset.container.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(0, params.topMargin);
    }

    @Test
    public void onDestroyReleasesTheActivitysAdsOnly() {
        InterstitialManager interstitial = (InterstitialManager) interstitial("open-destroy");
        MiRewardVideoAd reward = (MiRewardVideoAd) WD.getRewardVideoWrapper(game.get(), "tag-reward", "open-destroy", 1, 4, events);
        // A second activity's interstitial (param 5) is the control: destroying the game must not
        // touch it.
        Activity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        InterstitialManager kept = (InterstitialManager) WD.getInterstitialWrapper(other, "tag-interstitial", "open-destroy", 1, 5, events);
        idle(1);
        // Destroying the game's activity nulls the ad objects of its two wrappers. The wrapper
        // tied to the other activity keeps its fullScreenAd.
        game.pause().stop().destroy();
        assertNull(interstitial.fullScreenAd);
        assertNull(reward.rewardVideoAd);
        assertTrue(kept.fullScreenAd != null);
        events.heard.clear();
        // A released interstitial refuses to show and reports 9999992 instead of throwing.
        assertFalse(interstitial.showAd());
        events.assertHeard("failed 3 9999992");
    }
}
