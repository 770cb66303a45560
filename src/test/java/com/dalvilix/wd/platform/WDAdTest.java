package com.dalvilix.wd.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dalvilix.utils.DensityUtils;
import com.dalvilix.wd.example.MainActivity;
import com.dalvilix.wd.listener.WBannerListener;
import com.dalvilix.wd.listener.WInterstitialListener;
import com.dalvilix.wd.listener.WRewardVideoListener;
import com.dalvilix.wd.server.AdSwitchServer;
import com.dalvilix.wd.wrapper.InterstitialWrapper;
import com.dalvilix.wd.wrapper.RewardVideoWrapper;
import com.dalvilix.wd.xiaomi.BannerManager;
import com.dalvilix.wd.xiaomi.InterstitialManager;
import com.dalvilix.wd.xiaomi.MiRewardVideoAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 5 to 9 and 13 as the game calls them through WD, and the rules the ad wrappers keep: the
 * ad switch, the daily limit, the show rate, the banner's size and position.
 */
@RunWith(RobolectricTestRunner.class)
public class WDAdTest {

    /** What the game's listener heard, as "event param" ("failed param code" for failures). */
    static class Events implements WBannerListener, WInterstitialListener, WRewardVideoListener {
        final List<String> heard = new ArrayList<>();

        public void onAdReady(int param) { heard.add("ready " + param); }
        public void onAdFailed(int param, String msg) { heard.add("failed " + param + " " + msg.split(",")[0]); }
        public void onAdShow(int param) { heard.add("show " + param); }
        public void onAdClick(int param) { heard.add("click " + param); }
        public void onAdClose(int param) { heard.add("close " + param); }
        public void onAdComplete(int param) { heard.add("complete " + param); }

        void assertHeard(String... events) {
            assertEquals(Arrays.asList(events), heard);
            heard.clear();
        }
    }

    private final ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
    private final Events events = new Events();

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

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
        ShadowDialog.getLatestDialog().dismiss();
        idle(1);
        events.assertHeard("show 3", "close 3", "ready 3");
    }

    @Test
    public void rewardVideoCompletesAndCloses() {
        RewardVideoWrapper ad = WD.getRewardVideoWrapper(game.get(), "tag-reward", "open-reward", 1, 4, events);
        idle(1);
        events.assertHeard("ready 4");
        assertTrue(ad.showAd());
        idle(6);
        ShadowDialog.getLatestDialog().dismiss();
        idle(1);
        events.assertHeard("show 4", "complete 4", "close 4", "ready 4");
    }

    @Test
    public void dailyLimitStopsFurtherShows() {
        AdSwitchServer.setSwitch("open-limit", false, 1, 1f);
        InterstitialWrapper ad = interstitial("open-limit");
        assertTrue(ad.showAd());
        ShadowDialog.getLatestDialog().dismiss();
        idle(1);
        events.heard.clear();
        assertFalse(ad.showAd());
        events.assertHeard("failed 3 9999993");
    }

    @Test
    public void switchOffOrNotArrivedRefusesTheShow() {
        AdSwitchServer.setSwitch("open-off", true, -1, 1f);
        assertFalse(interstitial("open-off").showAd());
        events.assertHeard("failed 3 9999992");
        assertFalse(interstitial("").showAd());
        events.assertHeard("failed 3 9999992");
    }

    @Test
    public void showRateZeroSkipsEveryShowWithoutCounting() {
        AdSwitchServer.setSwitch("open-rate", false, 1, 0f);
        InterstitialWrapper ad = interstitial("open-rate");
        assertFalse(ad.showAd());
        assertFalse(ad.showAd());
        events.assertHeard("failed 3 9999994", "failed 3 9999994");
    }

    @Test
    public void bannerSizeAndPositionComeFromTheMetaData() {
        BannerManager set = (BannerManager) WD.getBannerWrapper(game.get(), "tag-banner", "open-banner", 1, 0, events);
        assertEquals(640, set.adWidth);
        assertEquals(100, set.adHeight);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) set.container.getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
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
        Activity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        InterstitialManager kept = (InterstitialManager) WD.getInterstitialWrapper(other, "tag-interstitial", "open-destroy", 1, 5, events);
        idle(1);
        game.pause().stop().destroy();
        assertNull(interstitial.fullScreenAd);
        assertNull(reward.rewardVideoAd);
        assertTrue(kept.fullScreenAd != null);
        events.heard.clear();
        assertFalse(interstitial.showAd());
        events.assertHeard("failed 3 9999992");
    }
}
