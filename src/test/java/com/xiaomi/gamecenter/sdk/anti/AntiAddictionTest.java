/*
 * Runs the anti-addiction flow end to end: the payment SDK is started, a game activity comes up,
 * and the test checks the alert activity or broadcast the SDK sends. playerWhoPlayedStartsTheGame
 * stores an earlier session of the given minutes while every limit allows a whole day, then lowers
 * the daily limits to 90 minutes and starts the game, so the minutes played decide what the SDK
 * shows. Play time follows Robolectric's main looper clock, so idling the looper for a minute
 * counts one minute of play. AntiSdk.reset runs after each test because the SDK is reached through
 * static calls.
 */
package com.xiaomi.gamecenter.sdk.anti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.xiaomi.gamecenter.sdk.anti.ui.AntiScreensTest.text;
import static com.xiaomi.gamecenter.sdk.anti.ui.AntiScreensTest.view;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.xiaomi.gamecenter.sdk.anti.callback.AntiTimeRecord;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.LocalDBReporter;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportResult;
import com.xiaomi.gamecenter.sdk.anti.ui.MiAntiAlertActivity;
import com.xiaomi.gamecenter.sdk.utils.VisitorID;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.InitCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// the play time count (System.nanoTime) follows the main looper's clock
@Config(instrumentedPackages = "com.xiaomi.gamecenter.sdk.anti.core")
public class AntiAddictionTest {
    private static final long MINUTE = 60000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private final StringBuilder initResult = new StringBuilder();

    @After
    public void resetSdk() {
        AntiSdk.reset();
    }

    private void startPaymentSdk() {
        // The callback must run before init returns, since the result is asserted right after the
        // call.
        HyDJ.init(app, "2882303761500000000", "5000000000000", new InitCallback() {
            @Override
            public void onInitCompleted() {
                initResult.append("completed");
            }

            @Override
            public void onInitFail(String msg) {
                initResult.append(msg);
            }
        });
        assertEquals("completed", initResult.toString());
    }

    @Test
    public void aPlayerWhoIsNotSignedInPlaysAsTheVisitor() {
        AntiConfig.isVisitorNotified = false;
        startPaymentSdk();
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // A player who is not signed in is identified by the VisitorID id.
        assertEquals(VisitorID.getInstance().getID(false), AntiSdk.getInterceptor().getUnionId());
    }

    /**
     * A signed-in player who already played the given minutes today, outside the forbidden hours,
     * starts the game.
     */
    private Activity playerWhoPlayedStartsTheGame(long minutes) {
        startPaymentSdk();
        String pkg = app.getPackageName();
        // After init, and before a time record is set, the SDK's user id is the package name.
        assertEquals(pkg, AntiSdk.getUserId());

        // A forbidden window ending at 0 and starting at 24 hours leaves the whole day open.
        // Whole-day limits let the earlier session be stored without being blocked.
        AntiConfig.forbiddenEndTime = 0;
        AntiConfig.forbiddenStartTime = 24 * 60 * MINUTE;
        AntiConfig.weekdayDailyLimit = 24 * 60 * MINUTE;
        AntiConfig.weekendDailyLimit = 24 * 60 * MINUTE;
        AntiTimeRecord player = new AntiTimeRecord("1001", "open1", "session1");
        AntiSdk.setTimeRecord(player);
        ReportResult earlier = new ReportResult(pkg);
        earlier.setPlayTime(minutes * MINUTE);
        // The stamp is taken from uptimeMillis, which Robolectric drives from the same looper
        // clock the SDK uses to count play.
        earlier.setLocalNanoTime(SystemClock.uptimeMillis());
        LocalDBReporter.getInstance().report(app, earlier, player, null, pkg);
        // The limits drop only after the session is stored, so the start of the game checks the
        // stored minutes against 90.
        AntiConfig.weekdayDailyLimit = 90 * MINUTE;
        AntiConfig.weekendDailyLimit = 90 * MINUTE;

        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).create();
        HyDJ.getInstance().onMainActivityCreate(game.get());
        // Clearing it lets getNextStartedActivity in the tests return the alert the SDK starts
        // next.
        shadowOf(game.get()).clearNextStartedActivities(); // the notices' screen
        game.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return game.get();
    }

    @Test
    public void playPastTheDailyLimitShowsTheRestAlert() {
        // 90 minutes already reaches the 90-minute limit, so the rest alert starts together with
        // the game.
        Activity game = playerWhoPlayedStartsTheGame(90);

        Intent alert = shadowOf(game).getNextStartedActivity();
        assertEquals(MiAntiAlertActivity.class.getName(), alert.getComponent().getClassName());
        MiAntiAlertActivity screen = Robolectric.buildActivity(MiAntiAlertActivity.class, alert).setup().get();
        assertEquals("该休息了", text(screen, "dialog_restrictive_title"));
        assertEquals("你今天已游戏90分钟，达到了今日的游戏时长上限，请注意休息。", text(screen, "dialog_restrictive_content"));
        assertEquals(AntiConfig.defaultButtonText, text(screen, "dialog_restrictive_bt"));
        assertEquals(View.VISIBLE, view(screen, "dialog_quit_game").getVisibility());

        // the alert cannot be left with Back while play time is used up
        screen.onBackPressed();
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void theMarqueeTwentyMinutesBeforeTheLimitStaysInTheGame() {
        playerWhoPlayedStartsTheGame(70);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // 70 played against a 90-minute limit leaves 20 minutes, and the last broadcast is the
        // marquee sent to the app's own package.
        Intent marquee = sent.get(sent.size() - 1);
        assertEquals(app.getPackageName() + AntiStateNotifier.JAR_MESSAGE_ACTION_SUFFIX, marquee.getAction());
        assertEquals(app.getPackageName(), marquee.getPackage());
    }

    @Test
    public void theDailyLimitHoldsMinuteByMinute() {
        Activity game = playerWhoPlayedStartsTheGame(89);
        // With 89 of the 90 minutes used, the alert started with the game carries this text.
        assertEquals("你今天已游戏85分钟，还可以游戏5分钟。",
                shadowOf(game).getNextStartedActivity().getStringExtra(MiAntiAlertActivity.EXTRA_CONTENT));

        // One more minute of looper time reaches the limit and starts the limit alert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("你今天已游戏90分钟，达到了今日的游戏时长上限，请注意休息。",
                shadowOf(game).getNextStartedActivity().getStringExtra(MiAntiAlertActivity.EXTRA_CONTENT));
        // Three further minutes start no new activity, so the limit alert is not repeated every
        // minute.
        for (int minute = 0; minute < 3; minute++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            assertNull(shadowOf(game).getNextStartedActivity());
        }
    }
}
