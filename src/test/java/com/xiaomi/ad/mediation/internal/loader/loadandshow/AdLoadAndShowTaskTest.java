/*
 * Runs banner load-and-show tasks under Robolectric and records every outcome in one blocking
 * queue, in the order it was reported. The task listener adds "loaded" or the error code, and the
 * show listener adds "show" or "show error" with the code. run builds a task on the shared config,
 * sets its timeout, initialises the loader, executes the task and then drains the main looper.
 * next then waits for a queued result, because failures can arrive from other threads. setUp gives
 * each test a fresh activity, container and valid sizes, which a test may change before calling
 * run.
 */
package com.xiaomi.ad.mediation.internal.loader.loadandshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdBaseTask;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The rules a banner load goes by: the task's timeout and missing adapter, and the banner
 * adapter's size checks, network errors and render failure.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoadAndShowTaskTest {
    /**
     * Both listeners write here, so a test reads load and show outcomes in the order they
     * happened. A blocking queue lets next wait for results added off the main thread.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    private Activity activity;
    private FrameLayout container;
    private MMAdConfig config;

    private final AdBaseTask.AdTaskListener taskListener = new AdBaseTask.AdTaskListener() {
        @Override
        public void onExecuteSuccess(AdBaseTask task) {
            results.add("loaded");
        }

        @Override
        public void onExecuteFail(AdBaseTask task, MMAdError error) {
            results.add(error.errorCode);
        }
    };

    private final AdLoadAndShowInteractionListener showListener = new AdLoadAndShowInteractionListener() {
        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdDismissed() {
        }

        @Override
        public void onAdShow() {
            results.add("show");
        }

        @Override
        public void onError(MMAdError error) {
            results.add("show error " + error.errorCode);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        config = new MMAdConfig();
        config.viewWidth = 600;
        config.viewHeight = 90;
        config.imageWidth = 640;
        config.imageHeight = 320;
        config.setBannerContainer(container);
    }

    private AdLoadAndShowTask run(String codeId, String dspName, long timeOut) {
        // The config object is shared with setUp, so any size a test changed beforehand is what
        // this task sees.
        AdLoadAndShowTask task = new AdLoadAndShowTask(codeId, dspName, 100, new AdInternalConfig(config, codeId, 1));
        // Set before execute, so the task arms its timer with this value. 10 ms in the timeout
        // test makes the timer fire before any adapter answer.
        task.TASK_LOAD_TIME_OUT = timeOut;
        task.initLoader(activity, dspName, codeId);
        task.execute(taskListener, showListener);
        // Runs the work posted to the main thread so its callbacks reach the queue before next
        // polls.
        shadowOf(Looper.getMainLooper()).idle();
        return task;
    }

    /** The next result, waiting for the thread pool that network errors and timeouts come from. */
    private Object next() throws InterruptedException {
        // poll returns null after five seconds with nothing queued, and the assert turns that into
        // a failure instead of a hang.
        Object result = results.poll(5, TimeUnit.SECONDS);
        assertNotNull("no result", result);
        return result;
    }

    @Test
    public void aNetworkWithoutAdapterFailsWith700() throws Exception {
        run("1", "nonet", 5000);
        assertEquals(-700, next());
    }

    @Test
    public void anAdapterThatNeverAnswersTimesOutWith200AndLateResultsAreDropped() throws Exception {
        // without a container the adapter never loads
        config.setBannerContainer(null);
        AdLoadAndShowTask task = run("1", "bytedance", 10);
        assertEquals(-200, next());
        // The timeout marks the task cancelled, and the later onLoaded and onError calls add
        // nothing to the queue, so results after a timeout are ignored.
        assertTrue(task.isCancelled);
        task.onLoaded();
        task.onError(new MMAdError(-300));
        assertTrue(results.isEmpty());
    }

    @Test
    public void theBannerAdapterChecksTheSizes() throws Exception {
        config.imageHeight = 0;
        run("1", "bytedance", 5000);
        assertEquals(-600, next());
        // imageHeight is restored before viewWidth is zeroed, so the second failure comes from the
        // view width alone.
        config.imageHeight = 320;
        config.viewWidth = 0;
        run("1", "bytedance", 5000);
        assertEquals(-1200, next());
        // Neither failed load left a view in the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aNetworkErrorFailsWith300AndKeepsTheNetworkCode() throws Exception {
        // an empty code id is refused by the network
        AdLoadAndShowTask task = new AdLoadAndShowTask("", "bytedance", 100, new AdInternalConfig(config, "", 1));
        task.initLoader(activity, "bytedance", "");
        // A one-element array lets the anonymous listener hand the error object out, so its
        // network code and message can be checked after the load.
        final MMAdError[] error = new MMAdError[1];
        task.execute(new AdBaseTask.AdTaskListener() {
            @Override
            public void onExecuteSuccess(AdBaseTask t) {
            }

            @Override
            public void onExecuteFail(AdBaseTask t, MMAdError e) {
                error[0] = e;
                results.add(e.errorCode);
            }
        }, showListener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-300, next());
        assertNotNull(error[0].dspErrorCode);
        // The message carries the network's own error code.
        assertTrue(error[0].errorMessage.contains(error[0].dspErrorCode));
    }

    @Test
    public void aRenderFailureAfterTheLoadIsAnAdErrorOf2000() throws Exception {
        // the network cannot render a negative height
        config.viewHeight = -1;
        run("1", "bytedance", 5000);
        // The load itself succeeds first. The render failure then reaches the show listener as
        // -2000, and the container stays empty.
        assertEquals("loaded", next());
        assertEquals("show error -2000", next());
        assertEquals(0, container.getChildCount());
    }
}
