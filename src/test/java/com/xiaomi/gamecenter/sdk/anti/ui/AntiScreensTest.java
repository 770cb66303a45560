/*
 * Tests the anti-addiction alert screen, built from intent extras or from a midjsdk link, and the
 * payment-blocked screen. view and text find views by resource name and are also used by
 * AntiAddictionTest. idleReportThread finds the SDK's report thread by name and runs what is
 * queued on it, so events reported from that thread can be checked in DataSDK. Each test builds
 * the activity with Robolectric and checks texts, visibility and how the screen closes.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.anti.AntiSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The anti alert screen (from extras and from a midjsdk link) and the payment-blocked screen. */
@RunWith(RobolectricTestRunner.class)
public class AntiScreensTest {

    public static View view(Activity activity, String id) {
        // Looks up the id by name in the activity's own package, so tests need no generated R
        // class.
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    public static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** Runs what ReportData has posted to its own thread. */
    public static void idleReportThread() {
        // The report thread is not exposed, so it is found by type and name among all live
        // threads.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && thread.getName().equals("MiDJSdk.ReportData")) {
                Looper looper = ((HandlerThread) thread).getLooper();
                // HandlerThread.getLooper returns null when the thread is not alive, so a thread
                // that has not started or has ended is skipped.
                if (looper != null) {
                    shadowOf(looper).idle();
                }
            }
        }
    }

    @Test
    public void alertFromExtrasClosesOnItsButton() {
        Intent intent = new Intent();
        intent.putExtra(MiAntiAlertActivity.EXTRA_TITLE, "夜深了");
        intent.putExtra(MiAntiAlertActivity.EXTRA_CONTENT, "还可以游戏5分钟");
        intent.putExtra(MiAntiAlertActivity.EXTRA_OK_TEXT, "知道了");
        intent.putExtra(MiAntiAlertActivity.EXTRA_ONCLICK_TYPE, MiAntiAlertActivity.CLICK_TYPE_EXIT);
        intent.putExtra(MiAntiAlertActivity.EXTRA_VISITOR_MODE, true);
        MiAntiAlertActivity alert = Robolectric.buildActivity(MiAntiAlertActivity.class, intent).setup().get();

        assertEquals("夜深了", text(alert, "dialog_restrictive_title"));
        assertEquals("还可以游戏5分钟", text(alert, "dialog_restrictive_content"));
        // With the exit click type in visitor mode, both the real-name view and the quit button
        // are hidden.
        assertEquals(View.GONE, view(alert, "dialog_restrictive_realname").getVisibility());
        assertEquals(View.GONE, view(alert, "dialog_quit_game").getVisibility());

        view(alert, "dialog_restrictive_bt").performClick();
        // The button closes the alert, and the SDK's user id is then the package name.
        assertTrue(alert.isFinishing());
        assertEquals(alert.getPackageName(), AntiSdk.getUserId());
    }

    @Test
    public void alertFromALinkShowsItsTextAndIsReported() {
        // Title and content are percent-encoded in the query, and the asserts compare their
        // decoded text. The query also sets click type 2, state 8, a non-visitor player and the us
        // parameter.
        Uri link = Uri.parse("midjsdk://open_anti_alert?titleRes=0&title=%E5%A4%9C%E6%B7%B1%E4%BA%86"
                + "&content=22%3A00%E5%90%8E%E4%B8%8D%E8%83%BD%E6%B8%B8%E6%88%8F&okText=OK&clickType=2&state=8&visitor=false&us=1001");
        MiAntiAlertActivity alert = Robolectric.buildActivity(MiAntiAlertActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();

        assertEquals("夜深了", text(alert, "dialog_restrictive_title"));
        assertEquals("22:00后不能游戏", text(alert, "dialog_restrictive_content"));
        // For a non-visitor from a link, the real-name view and the quit button both show, and
        // Back does not close the screen.
        assertEquals(View.VISIBLE, view(alert, "dialog_restrictive_realname").getVisibility());
        assertEquals(View.VISIBLE, view(alert, "dialog_quit_game").getVisibility());
        alert.onBackPressed();
        assertFalse(alert.isFinishing());

        idleReportThread();
        // The show event is posted to the report thread, so it appears in DataSDK only after that
        // thread's queue is run.
        assertTrue(DataSDK.getEvents().contains("view view_show_anti_dialog view_show_10_min_forbidden_dialog"));
    }

    @Test
    public void paymentBlockedScreenShowsTheQuotaOnlyWhenGiven() {
        Intent intent = new Intent().putExtra("age", 1).putExtra("errMsg", "未成年人不能充值")
                .putExtra("errMsgExpand", "本月已充值190元，上限200元").putExtra("usedPercent", 1);
        MiPayAntiActivity screen = Robolectric.buildActivity(MiPayAntiActivity.class, intent).setup().get();
        assertEquals("未成年人不能充值", text(screen, "payment_result_fail_conent"));
        assertEquals(View.VISIBLE, view(screen, "payment_result_fail_quota").getVisibility());
        assertEquals("本月已充值190元，上限200元", text(screen, "payment_result_fail_quota_msg"));
        // With a quota text given, the quota block shows that text, and a usedPercent of 1 sets
        // the bar to 2.
        assertEquals(2, ((ProgressBar) view(screen, "payment_result_fail_progress_bar")).getProgress());

        view(screen, "payment_result_fail_back").performClick();
        assertTrue(screen.isFinishing());
        // The back button closes the screen with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

        screen = Robolectric.buildActivity(MiPayAntiActivity.class,
                new Intent().putExtra("errMsg", "未成年人不能充值")).setup().get();
        // Without errMsgExpand, the quota block stays hidden.
        assertEquals(View.GONE, view(screen, "payment_result_fail_quota").getVisibility());
    }
}
