package com.miui.zeus.mimo.sdk.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.miui.zeus.mimo.sdk.server.api.AdInfo;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoAdViewTest {

    /** An ad without video shows its picture for the display time, ticking each second. */
    @Test
    public void pictureModeRunsToItsFinish() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiMoNewSdk.init(activity.getApplication(), "1", "app", new MIMOAdSdkConfig.Builder().build(), null);
        VideoAdView view = new VideoAdView(activity);
        activity.setContentView(view);
        final List<String> events = new ArrayList<>();
        view.setOnVideoAdListener(new VideoAdView.VideoAdListener() {
            @Override
            public void onVideoComplete() {
                events.add("video complete");
            }

            @Override
            public void onProgress(int position, int duration) {
                events.add(position + "/" + duration);
            }

            @Override
            public void onPictureFinish() {
                events.add("finish");
            }

            @Override
            public void onVideoStart() {
                events.add("video start");
            }

            @Override
            public void onVideoError() {
                events.add("video error");
            }

            @Override
            public void onAdEvent() {
            }

            @Override
            public void onVideoLoadError() {
                events.add("video load error");
            }

            @Override
            public void onPictureStart() {
                events.add("start");
            }

            @Override
            public void onMuteChanged(boolean mute) {
            }

            @Override
            public void onVideoPause() {
            }
        });

        view.setAdInfo(new AdInfo(activity.getCacheDir() + "/missing.mp4", null, new AdInfo.PicDisplayInfo(2000)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals("[start, 0/2000, 1000/2000, 2000/2000, finish]", events.toString());
        assertEquals(View.VISIBLE, view.backgroundImage.getVisibility());
        assertEquals(View.GONE, view.videoView.getVisibility());
    }
}
