/*
 * Robolectric tests for MiFloatHelper.openAction, which the tests expect to open a link only once
 * two helper packages are installed and otherwise to offer a download dialog. Before each test the
 * shared application is handed to HyDJ and a fresh activity is registered with AntiSdk. After each
 * test AntiSdk is reset, so no activity or state carries over. Packages are faked through the
 * shadow package manager, and the offered dialog is read back by looking up its views by resource
 * name.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.xiaomi.gamecenter.sdk.anti.AntiConfig;
import com.xiaomi.gamecenter.sdk.anti.AntiSdk;
import com.xiaomi.gamecenter.sdk.anti.utils.PrefsStore;
import com.xiaomi.hy.dj.HyDJ;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class MiFloatHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity game;

    @Before
    public void startGame() {
        // The SDK under test gets the Robolectric application through HyDJ's public field before
        // any of its calls run.
        HyDJ.getInstance().application = app;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        AntiSdk.setActivity(game);
    }

    @After
    public void resetSdk() {
        // Both steps run after every test, so the next test starts with AntiSdk holding no
        // activity.
        AntiSdk.reset();
        AntiSdk.setActivity(null);
    }

    /**
     * Adds a minimal package with only a name and version code to the shadow package manager, so a
     * lookup by name finds it installed.
     */
    private void install(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Reads a view's text from the newest alert dialog, with the view found by its id name in the
     * app's resources; the dialog must be showing, and the view must exist and be a TextView.
     */
    private String dialogText(String id) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName())))
                .getText().toString();
    }

    @Test
    public void missingHelperAppsOfferTheirDownload() {
        // With neither helper package installed, the call returns false and the dialog asks for
        // the game service first.
        assertFalse(MiFloatHelper.openAction(game, AntiConfig.mainPageUri, "休息一下"));
        assertEquals("使用“休息一下”需要安装游戏服务，现在下载吗？", dialogText("tv_info"));

        // With only the service installed, the dialog asks for the game center app instead, and
        // neither refused call starts an activity.
        install("com.xiaomi.gamecenter.sdk.service", 6010100);
        assertFalse(MiFloatHelper.openAction(game, AntiConfig.mainPageUri, "休息一下"));
        assertEquals("下载游戏中心", dialogText("tv_title"));
        assertEquals("使用“休息一下”需要安装游戏中心，现在下载吗？", dialogText("tv_info"));
        assertEquals(null, shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void theServiceDownloadComesFromTheServiceInfoFetchedWithinTwelveHours() {
        // Seeds service info stored one hour ago (3600000 ms), inside the twelve-hour window, so
        // the download URL is expected to come from this stored JSON.
        PrefsStore.putString(app, "ServiceInfo", "{\"downloadUrl\":\"http://127.0.0.1:9/service.apk\",\"md5\":\"0f\"}");
        PrefsStore.putLong(app, "ServiceInfoCheckTime", System.currentTimeMillis() - 3600000L);
        MiFloatHelper.refreshServiceInfo();

        assertFalse(MiFloatHelper.openAction(game, AntiConfig.mainPageUri, "休息一下"));
        // The dialog's right button starts the download, and the shadow DownloadManager should
        // record exactly one request for the seeded URL.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(
                app.getResources().getIdentifier("btn_right", "id", app.getPackageName())).performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(downloads);
        assertEquals(1, shadow.getRequestCount());
        assertEquals("http://127.0.0.1:9/service.apk", shadowOf(shadow.getRequest(0)).getUri().toString());
    }

    @Test
    public void installedHelperAppsOpenTheLink() {
        // With both packages installed, the call returns true and starts an ACTION_VIEW intent
        // whose data is the given URI.
        install("com.xiaomi.gamecenter.sdk.service", 6010100);
        install("com.xiaomi.gamecenter", 1);
        assertTrue(MiFloatHelper.openAction(game, AntiConfig.mainPageUri, "休息一下"));
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(AntiConfig.mainPageUri, opened.getDataString());
    }
}
