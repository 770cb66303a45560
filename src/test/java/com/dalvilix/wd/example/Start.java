package com.dalvilix.wd.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The README's start command (not a test: surefire runs it only when asked by name). It starts
 * the app as Android would under Robolectric: the Application, then the manifest's launcher; the
 * user allows the permissions it asks for; the splash ad runs its time; the page the splash opens
 * comes up; then the user leaves the app. The log goes to the console as it goes.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private static final String TAG = "Start";

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Log.i(TAG, "launcher: " + launch.getComponent().getClassName());
        ActivityController<? extends Activity> splash = start(launch);

        ShadowActivity.PermissionsRequest request = shadowOf(splash.get()).getLastRequestedPermission();
        if (request != null) {
            Log.i(TAG, "the user allows " + Arrays.toString(request.requestedPermissions));
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        if (splash.get().isFinishing()) {
            splash.pause().stop().destroy();
        }
        if (next == null) {
            Log.i(TAG, "the splash opened no page");
            return;
        }
        Log.i(TAG, "next page: " + next.getComponent().getClassName());
        ActivityController<? extends Activity> main = start(next);
        Log.i(TAG, "the user leaves the app");
        main.pause().stop().destroy();
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }
}
