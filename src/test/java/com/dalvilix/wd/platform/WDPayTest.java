/*
 * Follows WD.pay from the game's call, through the pay dialog where the user picks a pay type and
 * confirms, to the payment screens and back to the game's WPayListener. PayServer, UserSession and
 * WD's pay listener are static, so setUp resets them and installs a recording listener before each
 * test. tearDown clears the paid flag and the refusal again, so a test that set them does not leak
 * into later tests. The pay() helper also checks the product name and amount the dialog shows,
 * then runs the looper so the result is heard before it returns.
 */
package com.dalvilix.wd.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.xiaomi.gamecenter.sdk.anti.ui.AntiScreensTest.text;
import static com.xiaomi.gamecenter.sdk.anti.ui.AntiScreensTest.view;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalvilix.utils.ResourceUtils;
import com.dalvilix.wd.example.MainActivity;
import com.dalvilix.wd.listener.WPayListener;
import com.xiaomi.gamecenter.sdk.anti.ui.MiPayAntiActivity;
import com.xiaomi.hy.dj.account.UserSession;
import com.xiaomi.hy.dj.fragment.HyQQWapFragment;
import com.xiaomi.hy.dj.server.PayServer;
import com.xiaomi.hy.dj.ui.PayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * WD.pay through the pay dialog to the payment SDK and back to the game's WPayListener.
 */
@RunWith(RobolectricTestRunner.class)
public class WDPayTest {

    /**
     * Callbacks as "kind param", for example "failed 7".
     */
    private final List<String> heard = new ArrayList<>();
    private Activity game;

    @Before
    public void setUp() {
        // Each test starts unpaid, with no contract and no assigned payment, whatever an earlier
        // test left.
        PayServer.setPaid(false);
        PayServer.setContract(null);
        UserSession.setAssignPayment(null);
        // WD.pay needs a listener set beforehand: malformedPayCalls shows that a null listener
        // makes pay throw.
        WD.setPayListener(new WPayListener() {
            public void paySuccess(int pt, String pg) { heard.add("success " + pt); }
            public void payFailed(int pt, String pg) { heard.add("failed " + pt); }
            public void payCancel(int pt, String pg) { heard.add("cancel " + pt); }
        });
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        PayServer.setPaid(false);
        PayServer.setRefusal(null);
    }

    /** The game asks to pay ￥6.00; the user picks a way to pay in the dialog and confirms. */
    private Dialog pay(String productDesc, int param, String payType) {
        // The amount is in hundredths: 600 is shown as "￥6.00", that is 600 / 100 with two
        // decimals.
        WD.pay(game, "100 coins", productDesc, 600, param);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("100 coins", ((TextView) dialog.findViewById(id("tv_product_name"))).getText().toString());
        assertEquals("￥6.00", ((TextView) dialog.findViewById(id("tv_amount"))).getText().toString());
        ((RadioButton) dialog.findViewById(id(payType))).performClick();
        dialog.findViewById(id("btn_pay_confirm")).performClick();
        // Runs the work that the confirm click posts, so the listener's result, if any, is
        // recorded before the dialog is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Looks views up by resource name through ResourceUtils, so the tests don't refer to generated
     * ids.
     */
    private int id(String name) {
        return ResourceUtils.getViewId(game, name);
    }

    @Test
    public void unpaidPaymentFailsAndKeepsTheDialog() {
        // PayServer is still unpaid from setUp, so the failure reaches the listener and the dialog
        // stays open for another try.
        Dialog dialog = pay("N*gold", 7, "rbtn_wechat");
        assertEquals("[failed 7]", heard.toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void paidPaymentSucceedsAndClosesTheDialog() {
        PayServer.setPaid(true);
        Dialog dialog = pay("Y*gold", 8, "rbtn_wechat");
        assertEquals("[success 8]", heard.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void thePayTypeChosenOpensItsPaymentScreen() {
        // The chosen pay type decides which fragment PayActivity hosts. The fragment is passed by
        // class name in EXTRA_FRAGMENT.
        pay("Y*gold", 9, "rbtn_alipay");
        Intent screen = shadowOf(game).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("com.xiaomi.hy.dj.fragment.HyAlipayFragment", screen.getStringExtra(PayActivity.EXTRA_FRAGMENT));
        pay("Y*gold", 9, "rbtn_qq");
        screen = shadowOf(game).getNextStartedActivity();
        assertEquals(HyQQWapFragment.class.getName(), screen.getStringExtra(PayActivity.EXTRA_FRAGMENT));
    }

    @Test
    public void aRefusedPayerSeesTheServersAnswerThenThePaymentFails() {
        // With a refusal set, every pay type ends on MiPayAntiActivity, which shows the refusal's
        // errMsg and errMsgExpand.
        PayServer.setRefusal(Map.of("errMsg", "未成年人本月充值已达上限", "errMsgExpand", "本月已充值200元，上限200元",
                "usedPercent", 100, "age", 1));
        for (String payType : new String[]{"rbtn_alipay", "rbtn_qq", "rbtn_wechat"}) {
            heard.clear();
            pay("Y*gold", 9, payType);
            Intent next = shadowOf(game).getNextStartedActivity();
            // Some pay types first open PayActivity. That screen is run so it can start the
            // refusal screen, which is then read from the game's started activities.
            if (next.getComponent().getClassName().equals(PayActivity.class.getName())) {
                Robolectric.buildActivity(PayActivity.class, next).setup();
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(game).getNextStartedActivity();
            }
            MiPayAntiActivity screen = Robolectric.buildActivity(MiPayAntiActivity.class, next).setup().get();
            assertEquals("未成年人本月充值已达上限", text(screen, "payment_result_fail_conent"));
            assertEquals("本月已充值200元，上限200元", text(screen, "payment_result_fail_quota_msg"));
            // Nothing reaches the game while the refusal screen is up. The failure comes only
            // after the user presses its back button.
            assertTrue(heard.isEmpty());
            view(screen, "payment_result_fail_back").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // payType is the assertion message, so a failure names the pay type that broke.
            assertEquals(payType, "[failed 9]", heard.toString());
        }
    }

    @Test
    public void malformedPayCallsThrow() {
        // A description without a '*' and one with an unknown letter before it both throw
        // NullPointerException, as "N*" and "Y*" do not.
        for (String productDesc : new String[]{"gold", "X*gold"}) {
            try {
                WD.pay(game, "100 coins", productDesc, 600, 1);
                fail(productDesc);
            } catch (NullPointerException expected) {
            }
        }
        // setUp installs a listener again for the next test, so clearing it here affects only this
        // call.
        WD.setPayListener(null);
        try {
            WD.pay(game, "100 coins", "Y*gold", 600, 1);
            fail("no pay listener");
        } catch (NullPointerException expected) {
        }
    }
}
