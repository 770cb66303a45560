/*
 * Checks how AntiCore.stateOf maps a report result to an AntiState. atNoon builds a counted result
 * with code 200, stamped at noon today, with the given minutes left before the daily limit.
 * blocked builds a result with code 6001 and a reason. Time-of-day warnings depend on the static
 * AntiConfig.forbiddenStartTime, so the warning test sets it before each group of checks.
 */
package com.xiaomi.gamecenter.sdk.anti.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.xiaomi.gamecenter.sdk.anti.AntiConfig;
import com.xiaomi.gamecenter.sdk.anti.AntiState;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportResult;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AntiCoreStateTest {
    private static final long MINUTE = 60000L;
    private static final long NOON = 12 * 60 * MINUTE;

    /** A counted result at 12:00 today with the given minutes left before the daily limit. */
    private static ReportResult atNoon(long minutesLeft) {
        // The stamp is fixed at local noon, so the gap to forbiddenStartTime is exactly the offset
        // added to NOON.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        ReportResult result = new ReportResult("com.example.game");
        result.setCode(200);
        result.setServerTimeStamp(c.getTimeInMillis());
        result.setRemainingTime(minutesLeft * MINUTE);
        return result;
    }

    private static ReportResult blocked(int reason) {
        ReportResult result = new ReportResult("com.example.game");
        result.setCode(6001);
        result.setReasonCode(reason);
        return result;
    }

    @Test
    public void blockedResultsStopPlay() {
        // Reason 4 means play is not allowed at all. Reason 2 means the time is used up, and the
        // visitor flag picks the visitor version of that state.
        assertEquals(AntiState.STATE_CAN_NOT_PLAY, AntiCore.stateOf(blocked(4), false));
        assertEquals(AntiState.STATE_NO_TIME_LEFT, AntiCore.stateOf(blocked(2), false));
        assertEquals(AntiState.STATE_VISITOR_NO_TIME_LEFT, AntiCore.stateOf(blocked(2), true));
    }

    @Test
    public void warningsComeAtTwentyTenAndFiveMinutesBeforeTheNearerEnd() {
        // The forbidden start is 600 minutes away, so only the remaining time decides. 21 minutes
        // gives no state, and 20, 10 and 5 give the matching warnings.
        AntiConfig.forbiddenStartTime = NOON + 600 * MINUTE;
        assertNull(AntiCore.stateOf(atNoon(21), false));
        assertEquals(AntiState.STATE_20_MIN_LEFT, AntiCore.stateOf(atNoon(20), false));
        assertEquals(AntiState.STATE_10_MIN_LEFT, AntiCore.stateOf(atNoon(10), false));
        assertEquals(AntiState.STATE_5_MIN_LEFT, AntiCore.stateOf(atNoon(5), false));

        // The forbidden start is 19 minutes away. With 60 minutes left, the start is the nearer
        // end and gives the 20-minute warning for it. With 9 minutes left, the remaining time is
        // nearer and wins.
        AntiConfig.forbiddenStartTime = NOON + 19 * MINUTE;
        assertEquals(AntiState.STATE_20_MIN_TO_10_PM, AntiCore.stateOf(atNoon(60), false));
        assertEquals(AntiState.STATE_10_MIN_LEFT, AntiCore.stateOf(atNoon(9), false));
        // 9 and 4 minutes before the forbidden start give the 10-minute and 5-minute warnings for
        // that start.
        AntiConfig.forbiddenStartTime = NOON + 9 * MINUTE;
        assertEquals(AntiState.STATE_10_MIN_TO_10_PM, AntiCore.stateOf(atNoon(60), false));
        AntiConfig.forbiddenStartTime = NOON + 4 * MINUTE;
        assertEquals(AntiState.STATE_5_MIN_TO_10_PM, AntiCore.stateOf(atNoon(60), false));
    }
}
