/*
 * Tests VideoAdView's picture mode and its threading. setUp initialises the mediation SDK, builds
 * the view, makes it the activity's content and installs a listener that records each callback as
 * a string. When progressThrows is set, the listener throws on every progress tick. The picture
 * tests advance the main looper's clock and check the sequence of start, one tick per second, and
 * finish. The bitmap test polls in real time, because the picture is decoded off the main thread.
 */
package com.miui.zeus.mimo.sdk.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.server.api.AdInfo;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoAdViewTest {
    /**
     * Listener callbacks in order, for example "1000/2000" for a progress tick.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Set before setAdInfo to make onProgress throw after it has recorded the tick.
     */
    private boolean progressThrows;
    private Activity activity;
    private VideoAdView view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK is initialised before the view is constructed.
        MiMoNewSdk.init(activity.getApplication(), "1", "app", new MIMOAdSdkConfig.Builder().build(), null);
        view = new VideoAdView(activity);
        activity.setContentView(view);
        view.setOnVideoAdListener(new VideoAdView.VideoAdListener() {
            @Override
            public void onVideoComplete() {
                events.add("video complete");
            }

            @Override
            public void onProgress(int position, int duration) {
                events.add(position + "/" + duration);
                if (progressThrows) {
                    throw new IllegalStateException("listener failed");
                }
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
    }

    /** An ad without video shows its picture for the display time, ticking each second. */
    @Test
    public void pictureModeRunsToItsFinish() {
        // The video path names a file that is not there, so the view uses the picture instead.
        // With a 2000 ms display time it ticks at 0, 1000 and 2000, then finishes. Five simulated
        // seconds cover all of it.
        view.setAdInfo(new AdInfo(activity.getCacheDir() + "/missing.mp4", null, new AdInfo.PicDisplayInfo(2000)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals("[start, 0/2000, 1000/2000, 2000/2000, finish]", events.toString());
        // In picture mode the background image is visible and the video view is gone.
        assertEquals(View.VISIBLE, view.backgroundImage.getVisibility());
        assertEquals(View.GONE, view.videoView.getVisibility());
    }

    /** A listener that throws on a tick does not stop the picture's countdown. */
    @Test
    public void pictureModeFinishesWhenTheListenerThrows() {
        // The exception from each tick must not cut the countdown short. The sequence matches the
        // non-throwing case.
        progressThrows = true;
        view.setAdInfo(new AdInfo(null, null, new AdInfo.PicDisplayInfo(2000)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[start, 0/2000, 1000/2000, 2000/2000, finish]", events.toString());
    }

    /** The ad's picture, decoded off the main thread, is set on the image view on the main thread. */
    @Test
    public void thePictureIsSetOnTheMainThread() throws Exception {
        String picture = activity.getCacheDir() + "/picture.png";
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 4x4 PNG gives the decoder a valid file to read.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final List<Boolean> onMainThread = new ArrayList<>();
        // The replacement image view records, on each call, whether setImageBitmap ran on the main
        // looper's thread.
        view.backgroundImage = new ImageView(activity) {
            @Override
            public void setImageBitmap(Bitmap bitmap) {
                onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
                super.setImageBitmap(bitmap);
            }
        };
        view.addView(view.backgroundImage);
        view.setAdInfo(new AdInfo(null, picture, null));
        // The decode runs on another thread in real time. The loop therefore sleeps and then runs
        // the main tasks, up to 500 times (about five seconds), until the bitmap is set.
        for (int i = 0; i < 500 && onMainThread.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one call, made on the main thread.
        assertEquals("[true]", onMainThread.toString());
    }
}
