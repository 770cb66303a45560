/*
 * Covers what the example game goes through at startup. WD is initialised from the Application,
 * and the launcher activity is the splash. The splash asks for permissions, sends the user to the
 * app settings on refusal, then shows and opens the main page. The tests also cover a splash shown
 * on demand, the store page jump and the SDK version. launch() resolves the real launch intent,
 * and answerPermissions plays the user's reply to the last permission request. The looper is then
 * advanced five seconds so the splash can finish.
 */
package com.dalvilix.wd.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.dalvilix.wd.example.MainActivity;
import com.dalvilix.wd.xiaomi.SplashAdActivity;
import com.xiaomi.hy.dj.HyDJ;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * What the example game meets: init in the Application, the splash at
 * start and on demand with its permissions, the market page and the version.
 */
@RunWith(RobolectricTestRunner.class)
public class WDStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fails if the manifest's launcher activity is anything other than SplashAdActivity.
     */
    private ActivityController<SplashAdActivity> launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashAdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashAdActivity.class, intent).setup();
    }

    /** The user answers the permission dialog the splash raised: all allowed, or the first refused. */
    private void answerPermissions(Activity activity, boolean allow) {
        // Answers the request the activity made most recently.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] permissions = request.requestedPermissions;
        // A new int array holds zeros, and 0 equals PERMISSION_GRANTED. So "refuse" denies only
        // the first permission and grants the rest.
        int[] results = new int[permissions.length];
        if (allow) {
            // Granting in the shadow application makes later permission checks see the permissions
            // as held, not just this callback.
            shadowOf(app).grantPermissions(permissions);
        } else {
            results[0] = PackageManager.PERMISSION_DENIED;
        }
        activity.onRequestPermissionsResult(request.requestCode, permissions, results);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void initInTheApplicationStartsBothSdks() {
        // Robolectric creates the example Application before each test, so init has already run.
        // It has handed the application to the payment SDK and logged the processed appId.
        assertSame(app, HyDJ.getInstance().application);
        assertTrue(ShadowLog.getLogsForTag("WdSDKWrapper").toString().contains("处理后的 appId:example-app-id"));
    }

    @Test
    public void malformedAppIdStopsInit() throws Exception {
        // The already processed appId, stored as the raw meta-data value, is rejected as
        // malformed.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("mi_appId", "example-app-id");
        // Cleared so that the null asserted below proves this init call did not set the
        // application again.
        HyDJ.getInstance().application = null;
        WD.init(app, true);
        assertNull(HyDJ.getInstance().application);
        assertTrue(ShadowLog.getLogsForTag("WdSDKWrapper").toString().contains("'mi_appId'格式错误"));
    }

    @Test
    public void startupAsksPermissionsShowsTheSplashAndOpensTheMainPage() {
        ActivityController<SplashAdActivity> splash = launch();
        // The splash waits for the permission answer instead of finishing.
        assertFalse(splash.get().isFinishing());
        answerPermissions(splash.get(), true);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void refusedPermissionOpensTheAppSettingsAndGrantingThereStartsTheGame() {
        ActivityController<SplashAdActivity> splash = launch();
        answerPermissions(splash.get(), false);
        // The settings screen is started through the application and opens this package's detail
        // page.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + app.getPackageName(), next.getDataString());
        assertFalse(splash.get().isFinishing());

        // Leaving the activity and coming back with the permissions granted, as from the settings
        // page, makes the splash carry on to the main page.
        splash.pause().stop();
        shadowOf(app).grantPermissions(WD.getPermissionsArrays());
        splash.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void splashOnDemandReturnsToTheCaller() {
        // Granted up front, so the splash shown on demand has no permissions to ask for.
        shadowOf(app).grantPermissions(WD.getPermissionsArrays());
        Activity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(game).clearNextStartedActivities(); // the notices' screen over the main page
        WD.showSplashAd(game);
        Intent intent = shadowOf(game).getNextStartedActivity();
        // The flag tells the splash it was invoked by the game. It then finishes without starting
        // MainActivity, which returns the user to the caller.
        assertTrue(intent.getBooleanExtra("showSplashByInvoke", false));
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void marketJumpOpensTheGamePageInTheStore() {
        // The store intent is restricted to the store app's package and carries
        // FLAG_ACTIVITY_NEW_TASK.
        WD.jump2Market(Robolectric.buildActivity(MainActivity.class).setup().get());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), intent.getDataString());
        assertEquals("com.xiaomi.market", intent.getPackage());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void sdkVersion() {
        assertEquals("3.15.1.4", WD.getSdkVersion());
    }
}
