/*
 * Tests LocalDBReporter.report, which stores play time for the given package and returns a result
 * with code 200, or 6001 with a reason code when play is blocked. Before each test, AntiConfig
 * opens the whole day and sets both daily limits to a day, and each test narrows them. The default
 * time zone is restored after each test. played reports an earlier result carrying the given
 * minutes, stamped from System.nanoTime in milliseconds, for a signed-in record or a visitor
 * interceptor.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.xiaomi.gamecenter.sdk.anti.AntiConfig;
import com.xiaomi.gamecenter.sdk.anti.callback.AntiInterceptor;
import com.xiaomi.gamecenter.sdk.anti.callback.AntiTimeRecord;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalDBReporterTest {
    private static final long MINUTE = 60000L;
    /**
     * 86,400,000 ms, the value used both as the end of the day for forbidden times and as a limit
     * that is never reached.
     */
    private static final long DAY = 24 * 60 * MINUTE;
    private static final String PKG = "com.example.game";

    private final Context context = RuntimeEnvironment.getApplication();
    private final LocalDBReporter reporter = LocalDBReporter.getInstance();
    private final AntiTimeRecord player = new AntiTimeRecord("1001", "open1", "session1");
    private final AntiInterceptor visitor = new AntiInterceptor("union1");
    /**
     * Captured when the test instance is built, before any test changes the default zone, so
     * restoreZone can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void allowAllDay() {
        AntiConfig.forbiddenEndTime = 0;
        AntiConfig.forbiddenStartTime = DAY;
        AntiConfig.weekdayDailyLimit = DAY;
        AntiConfig.weekendDailyLimit = DAY;
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static long millisOfDay() {
        Calendar c = Calendar.getInstance();
        // Milliseconds since local midnight, the same unit as the forbidden times. For example,
        // 13:05:10 gives ((13*60+5)*60+10)*1000 = 47,110,000.
        return ((c.get(Calendar.HOUR_OF_DAY) * 60L + c.get(Calendar.MINUTE)) * 60 + c.get(Calendar.SECOND)) * 1000;
    }

    /** Counts played minutes as if a session earlier today had been reported. */
    private ReportResult played(long minutes, AntiTimeRecord record, AntiInterceptor interceptor) {
        ReportResult earlier = new ReportResult(PKG);
        earlier.setPlayTime(minutes * MINUTE);
        // nanoTime divided by 1,000,000 turns nanoseconds into the milliseconds the result
        // expects.
        earlier.setLocalNanoTime(System.nanoTime() / 1000000L);
        return reporter.report(context, earlier, record, interceptor, PKG);
    }

    @Test
    public void forbiddenHoursBlockAndAreNotCounted() {
        long now = millisOfDay();
        // The night window ends an hour from now, so now falls inside it, and reason 4 blocks the
        // report.
        AntiConfig.forbiddenEndTime = now + 60 * MINUTE; // still before the end of the night
        ReportResult result = played(30, player, null);
        assertEquals(6001, result.getCode());
        assertEquals(4, result.getReasonCode());

        AntiConfig.forbiddenEndTime = 0;
        // The evening window began an hour ago, so a report with no new session is also blocked
        // with reason 4.
        AntiConfig.forbiddenStartTime = now - 60 * MINUTE; // already past the start
        assertEquals(4, reporter.report(context, null, player, null, PKG).getReasonCode());

        // The evening window now starts an hour ahead, so the report passes.
        AntiConfig.forbiddenStartTime = now + 60 * MINUTE;
        result = reporter.report(context, null, player, null, PKG);
        assertEquals(200, result.getCode());
        // the blocked reports stored nothing, so no time was counted
        assertEquals(0, result.getPlayTime());
    }

    @Test
    public void dailyLimitFollowsTheDayOfWeek() {
        AntiConfig.weekdayDailyLimit = 90 * MINUTE;
        AntiConfig.weekendDailyLimit = 180 * MINUTE;
        // zones a whole day apart put today on each day of the week in turn
        for (int days = 0; days < 7; days++) {
            // Each offset is a whole number of days, at most 6 * 86,400,000 = 518,400,000 ms,
            // which fits in an int. The zone name is only a label.
            TimeZone.setDefault(new SimpleTimeZone((int) (days * DAY), "GMT+" + days + "d"));
            int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            boolean weekend = day == Calendar.SATURDAY || day == Calendar.SUNDAY;
            // Reported as a visitor with no time record, so no stored play affects the limit.
            ReportResult result = reporter.report(context, null, null, visitor, PKG);
            assertEquals("day " + day, weekend ? 180 * MINUTE : 90 * MINUTE, result.getDailyLimit());
        }
    }

    @Test
    public void playersAndVisitorsAreCountedApart() {
        ReportResult first = played(30, player, null);
        assertEquals(200, first.getCode());
        assertEquals(1001, first.getUid());
        // At least 30 minutes, because the time between the stamp in played and the report can be
        // counted as well.
        assertTrue(first.getPlayTime() >= 30 * MINUTE);

        // the visitor on the same device starts from nothing
        assertEquals(0, reporter.report(context, null, null, visitor, PKG).getPlayTime());

        // the player's count goes on from the stored row, and reaches the limit
        AntiConfig.weekdayDailyLimit = 30 * MINUTE;
        AntiConfig.weekendDailyLimit = 30 * MINUTE;
        // The player already has 30 minutes or more against a 30-minute limit, so this report is
        // blocked with reason 2. The count is never lower than before.
        ReportResult next = reporter.report(context, first, player, null, PKG);
        assertEquals(6001, next.getCode());
        assertEquals(2, next.getReasonCode());
        assertTrue(next.getPlayTime() >= first.getPlayTime());

        ReportResult visitorNext = reporter.report(context, null, null, visitor, PKG);
        assertEquals(200, visitorNext.getCode());
        // The visitor still has no play counted, so the whole 30-minute limit remains.
        assertEquals(30 * MINUTE, visitorNext.getRemainingTime());
    }
}
