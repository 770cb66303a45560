/*
 * Checks that ReportData passes nothing to the analytics stub before init, and that events
 * recorded after init carry the signed-in player's uid in the header. Events are read from
 * DataSDK.getEvents after idleReportThread drains the reporting thread. Slicing from a count taken
 * beforehand ignores events left by other tests in the same process.
 */
package com.xiaomi.gamecenter.sdk.report;

import static org.junit.Assert.assertEquals;
import static com.xiaomi.gamecenter.sdk.anti.ui.AntiScreensTest.idleReportThread;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.hy.dj.account.AccountInfo;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportDataTest {

    /**
     * Returns only the events added after the given count; idling first lets pending reports reach
     * DataSDK.
     */
    private static List<String> eventsAfter(int before) {
        idleReportThread();
        List<String> events = DataSDK.getEvents();
        return events.subList(before, events.size());
    }

    @Test
    public void eventsReachTheAnalyticsSdkOnlyAfterInit() throws Exception {
        // another test in this process may have started the payment SDK already
        Field hasInit = ReportData.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        // The field is static, so the target is null; setting it to false puts ReportData back in
        // its pre-init state.
        hasInit.setBoolean(null, false);

        int before = DataSDK.getEvents().size();
        ReportData.createPayClick("payment_checkstand", "payment_checkstand_btn", "ALIPAY");
        ReportData.createViewData("payment_checkstand");
        // Calls made before init leave no event behind, not even a late one, because eventsAfter
        // idles the report thread first.
        assertEquals(List.of(), eventsAfter(before));

        ReportData.init(RuntimeEnvironment.getApplication());
        ReportData.startEvent();
        ReportData.createPayClick("payment_checkstand", "payment_checkstand_btn", "ALIPAY");
        ReportData.createViewData("payment_checkstand");
        ReportData.createBackData("payment_checkstand");
        // Each event is expected as its type, page and button, with null where no button was
        // given.
        assertEquals(List.of("click payment_checkstand payment_checkstand_btn", "view payment_checkstand null",
                "back payment_checkstand null"), eventsAfter(before));
    }

    @Test
    public void eventsAfterTheAppsInitCarryThePlayersHeader() {
        // the app's Application (WD.init) started the payment SDK; a player is signed in
        AccountInfo.uid = "1001";
        ReportData.createViewData("payment_checkstand");
        idleReportThread();
        // The uid is cleared right after the flush so later tests see no player, yet the header
        // keeps the uid it was built with.
        AccountInfo.uid = null;
        assertEquals("1001", DataSDK.getHeader().getFuid());
    }
}
