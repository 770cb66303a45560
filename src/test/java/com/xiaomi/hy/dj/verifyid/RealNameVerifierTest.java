/*
 * Tests RealNameVerifier under Robolectric. Each test signs an account into the static AccountInfo
 * and sets through MessageRequestNewVerifyId.putAccount whether the server calls that uid
 * verified. It then starts a verification and idles the main looper. The listener appends each
 * callback to heard, so one string shows both which callbacks came and in what order. An
 * unverified account opens MiVerifyActivity, whose back key or window close ends the verification.
 * AntiSdk and the verifier's listeners are static, so signOut resets them after every test.
 */
package com.xiaomi.hy.dj.verifyid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.xiaomi.gamecenter.sdk.anti.AntiSdk;
import com.xiaomi.gamecenter.sdk.anti.callback.AntiAlertListener;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.web.webview.webkit.SdkChromeClient;
import com.xiaomi.hy.dj.OnRealNameVerifyProcessListener;
import com.xiaomi.hy.dj.account.AccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class RealNameVerifierTest {
    private final StringBuilder heard = new StringBuilder();
    private final OnRealNameVerifyProcessListener listener = new OnRealNameVerifyProcessListener() {
        @Override
        public void onSuccess() {
            heard.append("success ");
        }

        @Override
        public void onFailure() {
            heard.append("failure ");
        }

        @Override
        public void closeProgress() {
            heard.append("progress ");
        }
    };
    private Activity game;

    @Before
    public void signIn() {
        // AsyncTasks run at once on the calling thread, so the verify request has finished by the
        // time verify() idles the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        AccountInfo.uid = "1001";
        AccountInfo.session = "session1";
        AccountInfo.openId = "open1";
    }

    @After
    public void signOut() {
        AccountInfo.uid = AccountInfo.session = AccountInfo.openId = null;
        AntiSdk.reset();
        AntiSdk.setActivity(null);
        RealNameVerifier.clearListeners();
    }

    private void verify() {
        // The action type given here shows up in the verify page's URL as actionType=slogin.
        new RealNameVerifier(game, "2882303761500000000", "slogin").startVerify(listener);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void verifiedPlayerGoesOn() {
        MessageRequestNewVerifyId.putAccount("1001", true);
        verify();
        assertEquals("progress success ", heard.toString());
        // A verified player leaves AntiSdk holding this uid, the app id and the game's package
        // name as user id.
        assertEquals("1001", AntiSdk.getTimeRecord().getFuid());
        assertEquals("2882303761500000000", AntiSdk.getAntiListener().getAppId());
        assertEquals(game.getPackageName(), AntiSdk.getUserId());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void unverifiedPlayerGetsTheVerifyPage() {
        MessageRequestNewVerifyId.putAccount("1001", false);
        verify();
        assertEquals("progress ", heard.toString());
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(MiVerifyActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getBundleExtra("_bundle_info").getString("_url");
        // The page URL carries the player's uid, the server status 404 and the action type as
        // query parameters.
        assertTrue(url, url.contains("fuid=1001&") && url.contains("status=404&") && url.contains("actionType=slogin&"));
        // AntiSdk gets no time record until the player is verified.
        assertNull(AntiSdk.getTimeRecord());

        // the page shows the verify url; leaving it unverified fails the verification
        MiVerifyActivity screen = Robolectric.buildActivity(MiVerifyActivity.class, page).setup().get();
        assertEquals(url, shadowOf(pageView(screen)).getLastLoadedUrl());
        // Leaving the page by the back key without verifying reports failure, after the earlier
        // progress, and finishes the screen.
        screen.onBackPressed();
        assertEquals("progress failure ", heard.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theVerifyPageTitlesTheScreenAndClosingItselfEndsVerified() {
        MessageRequestNewVerifyId.putAccount("1001", false);
        verify();
        MiVerifyActivity screen = Robolectric.buildActivity(MiVerifyActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        WebView view = pageView(screen);
        WebChromeClient client = shadowOf(view).getWebChromeClient();
        assertTrue(client instanceof SdkChromeClient);
        // The page's title becomes the screen's title, and the page closing its own window counts
        // as verified.
        client.onReceivedTitle(view, "Real-name verification");
        assertEquals("Real-name verification", screen.getTitle().toString());
        client.onCloseWindow(view);
        assertEquals("progress success ", heard.toString());
        assertTrue(screen.isFinishing());
    }

    private static WebView pageView(Activity screen) {
        // Relies on the WebView being the first child of the screen's content view.
        return (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void noVerifyServerLetsThePlayerGoOn() {
        // No putAccount entry exists for uid 1002, and the player still goes on with success and
        // no page.
        AccountInfo.uid = "1002";
        verify();
        assertEquals("progress success ", heard.toString());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void aVerifyPageOpenedWithoutAListenerLeavesTheNextVerificationWhole() {
        AntiSdk.setActivity(game);
        AntiSdk.setAntiListener(new AntiAlertListener("2882303761500000000", game.getPackageName(), true, true));
        // The page opens with a null listener. The verification after it must still report
        // progress and success to its own listener.
        RealNameVerifier.startVerifyWithStatus(game, "visitorNoTimeLeft", 404, null);
        assertEquals(MiVerifyActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        MessageRequestNewVerifyId.putAccount("1001", true);
        verify();
        assertEquals("progress success ", heard.toString());
    }
}
