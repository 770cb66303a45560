/*
 * Each test starts a payment through HyDJ, builds PayActivity from the intent HyDJ started, and
 * drives the screen until the callback records a line in results. PayServer's paid flag and
 * contract, and UserSession's assigned payment, are static, so all are reset before each test. The
 * pay screens run requests on plain new threads. Tests therefore snapshot the live threads first,
 * join the ones started after, then idle the main looper to deliver what those threads posted.
 */
package com.xiaomi.hy.dj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;
import com.xiaomi.hy.dj.account.UserSession;
import com.xiaomi.hy.dj.purchase.RepeatPurchase;
import com.xiaomi.hy.dj.server.PayServer;
import com.xiaomi.hy.dj.ui.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Payments through HyDJ as the channel wrapper starts them, each ending in the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class HyDJPayTest {

    /**
     * Each callback is recorded as text, so a test can assert the whole sequence, in order, as one
     * string.
     */
    private final List<String> results = new ArrayList<>();
    private final PayResultCallback callback = new PayResultCallback() {
        @Override
        public void onError(int code, String msg) {
            results.add("error " + code);
        }

        @Override
        public void onSuccess(String cpOrderId) {
            results.add("success " + cpOrderId);
        }
    };
    private Activity game;

    @Before
    public void setUp() {
        PayServer.setPaid(false);
        PayServer.setContract(null);
        UserSession.setAssignPayment(null);
        game = Robolectric.setupActivity(Activity.class);
    }

    /**
     * A minimal purchase; cp1 is the order id that a success reports back.
     */
    private static RepeatPurchase purchase() {
        RepeatPurchase purchase = new RepeatPurchase();
        purchase.setCpOrderId("cp1");
        purchase.setChargeCode("gold");
        return purchase;
    }

    private static Intent nextStarted() {
        // Reads started intents from the application shadow, where the tests expect both HyDJ's
        // PayActivity intent and the screens' wallet intents.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until done: the screens pay on threads of their own. */
    static void idleUntil(BooleanSupplier done) {
        // Gives up after five seconds without failing, leaving the caller's next assertion to
        // report the problem.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Yielding gives the pay thread a chance to run between idles.
            Thread.yield();
        }
    }

    /** Waits for the screens' pay threads started since the snapshot, then runs what they posted. */
    static void joinPayThreads(Set<Thread> before) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only threads that are new since the snapshot and carry default Thread-N names are
            // joined, leaving the runner's own threads alone; each join waits at most five
            // seconds.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(5000);
            }
        }
        // Results that those threads posted to the main looper are delivered only by this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pays by QQ wallet: the wallet page opens, the user comes back, the order is queried. */
    private ActivityController<PayActivity> qqPay() {
        HyDJ.getInstance().qqPay(game, purchase(), callback);
        // setup runs create, start and resume, and resuming sends the user on to the wallet.
        ActivityController<PayActivity> screen = Robolectric.buildActivity(PayActivity.class, nextStarted()).setup();
        final Intent[] page = new Intent[1];
        // The wallet intent comes from a pay thread, so the looper is idled until it appears; the
        // one-slot array lets the lambda hand the intent out.
        idleUntil(() -> (page[0] = nextStarted()) != null);
        assertEquals("mqqwallet", page[0].getData().getScheme());
        // Pausing and resuming acts as the user coming back from the wallet, which starts the
        // order query.
        screen.pause().resume();
        return screen;
    }

    @Test
    public void qqPaySucceedsOnlyWhenPaid() throws InterruptedException {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<PayActivity> screen = qqPay();
        joinPayThreads(before);
        // The order is unpaid and the screen is still up, so no callback has arrived yet.
        assertTrue(results.isEmpty());
        screen.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Backing out of the unpaid screen is expected to end in error 183.
        assertEquals("[error 183]", results.toString());

        results.clear();
        PayServer.setPaid(true);
        screen = qqPay();
        // The first round's threads have ended, so reusing the same snapshot waits only on the new
        // ones.
        joinPayThreads(before);
        assertEquals("[success cp1]", results.toString());
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void aliPaySucceedsOnlyWhenPaid() throws InterruptedException {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        HyDJ.getInstance().aliPay(game, purchase(), callback);
        ActivityController<PayActivity> screen = Robolectric.buildActivity(PayActivity.class, nextStarted()).setup();
        joinPayThreads(before);
        // Unpaid, the screen reports error 182 and finishes on its own, without a back press.
        assertEquals("[error 182]", results.toString());
        assertTrue(screen.get().isFinishing());

        results.clear();
        PayServer.setPaid(true);
        HyDJ.getInstance().aliPay(game, purchase(), callback);
        Robolectric.buildActivity(PayActivity.class, nextStarted()).setup();
        joinPayThreads(before);
        assertEquals("[success cp1]", results.toString());
    }

    private static void click(Activity screen, String name) {
        // Finds the view by its resource name through ResourceUtils, clicks it, then idles so the
        // click's posted work runs.
        screen.findViewById(ResourceUtils.readId(screen, name)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aliPayOpensPasswordFreePaymentThenPaysByIt() throws InterruptedException {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        PayServer.setPaid(true);
        // With a contract set, the screen offers btn_nopass for password-free payment.
        PayServer.setContract(1);
        HyDJ.getInstance().aliPay(game, purchase(), callback);
        ActivityController<PayActivity> screen = Robolectric.buildActivity(PayActivity.class, nextStarted()).setup();
        click(screen.get(), "btn_nopass");
        joinPayThreads(before);
        // Signing opens a page through the alipays scheme, and pause and resume then act as the
        // return from it.
        assertEquals("alipays", nextStarted().getData().getScheme());
        screen.pause().resume();
        // On return, a dialog asks about the signing; its positive button confirms, yet no result
        // arrives until btn_iknow is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
        click(screen.get(), "btn_iknow");
        assertEquals("[success cp1]", results.toString());

        // The contract is signed now: the use prompt's button pays by it, with no channel.
        results.clear();
        HyDJ.getInstance().aliPay(game, purchase(), callback);
        screen = Robolectric.buildActivity(PayActivity.class, nextStarted()).setup();
        click(screen.get(), "btn_sure");
        // The success arrives after only the click's idle, with no pay thread joined.
        assertEquals("[success cp1]", results.toString());
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void interruptedSignCancelsAndUnknownAssignedPaymentEndsIn9000() throws InterruptedException {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        PayServer.setContract(1);
        HyDJ.getInstance().aliPay(game, purchase(), callback);
        ActivityController<PayActivity> screen = Robolectric.buildActivity(PayActivity.class, nextStarted()).setup();
        click(screen.get(), "btn_nopass");
        joinPayThreads(before);
        screen.pause().resume();
        // The negative button abandons the signing, which the test expects to end in error 183.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // An assigned payment the aliPay path does not handle is expected to end in error 9000 at
        // once and to finish the screen.
        UserSession.setAssignPayment("QPAY");
        HyDJ.getInstance().aliPay(game, purchase(), callback);
        screen = Robolectric.buildActivity(PayActivity.class, nextStarted()).setup();
        assertEquals("[error 183, error 9000]", results.toString());
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void wxPaySucceedsOnlyWhenPaid() {
        // wxPay starts no screen here; idling the main looper delivers error 182 while unpaid,
        // then success once paid.
        HyDJ.getInstance().wxPay(game, purchase(), callback);
        shadowOf(Looper.getMainLooper()).idle();
        PayServer.setPaid(true);
        HyDJ.getInstance().wxPay(game, purchase(), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 182, success cp1]", results.toString());
    }
}
