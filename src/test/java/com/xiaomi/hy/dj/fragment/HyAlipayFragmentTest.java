/*
 * Tests, under Robolectric, how the Alipay payment fragment picks an order from the server's
 * contract flag and the session's assigned payment. Each test shows a fresh fragment whose
 * PaymentRouter only records a string for each order into the shared orders list. The test then
 * checks which prompt views are visible, or which order strings were recorded. The last test
 * removes the fragment before a query result arrives, to check that the payment callback still
 * hears the outcome.
 */
package com.xiaomi.hy.dj.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.PayResultCallback;
import com.xiaomi.hy.dj.account.UserSession;
import com.xiaomi.hy.dj.purchase.RepeatPurchase;
import com.xiaomi.hy.dj.server.PayServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Which order the Alipay screen creates, by the contract flag, the prompts' buttons and the assigned
 * payment.
 */
@RunWith(RobolectricTestRunner.class)
public class HyAlipayFragmentTest {

    /**
     * Shared by every fragment shown in one test, in creation order. Each entry is the pay type,
     * then the sign type when it is not null, then " by contract" when the fragment's contractPay
     * is set, for example "ALIPAY sign".
     */
    private final List<String> orders = new ArrayList<>();

    @Before
    public void setUp() {
        // Both values are static, so without this reset a flag set in one test would carry into
        // the next.
        PayServer.setContract(null);
        UserSession.setAssignPayment(null);
    }

    /** Shows the screen's fragment and runs its order flow, recording the orders it creates. */
    private HyAlipayFragment show() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final HyAlipayFragment fragment = new HyAlipayFragment();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getFragmentManager().executePendingTransactions();
        // The router is swapped after the fragment is attached but before the main looper is
        // idled, so order creation queued on the looper goes through this recording router.
        fragment.paymentRouter = new PaymentRouter(fragment) {
            @Override
            void createOrder(String payType, String signType, String uid) {
                orders.add(payType + (signType != null ? " " + signType : "")
                        + (fragment.contractPay ? " by contract" : ""));
            }
        };
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static View view(HyAlipayFragment fragment, String name) {
        return fragment.getView().findViewById(ResourceUtils.readId(fragment.getActivity(), name));
    }

    /**
     * Gives the visible ones of the five views, space-separated and in the array's order, or ""
     * when none is visible.
     */
    private static String shown(HyAlipayFragment fragment) {
        StringBuilder shown = new StringBuilder();
        for (String name : new String[]{"rl_container", "btn_nopass", "btn_pass", "btn_iknow", "btn_sure"}) {
            if (view(fragment, name).isShown()) {
                shown.append(name).append(' ');
            }
        }
        return shown.toString().trim();
    }

    @Test
    public void contractFlagShowsItsPromptAndEachButtonCreatesItsOrder() {
        PayServer.setContract(0);
        HyAlipayFragment use = show();
        assertEquals("rl_container btn_sure", shown(use));
        view(use, "btn_sure").performClick();
        // Clicking the confirm button hides the whole prompt.
        assertEquals("", shown(use));

        PayServer.setContract(1);
        HyAlipayFragment open = show();
        assertEquals("rl_container btn_nopass btn_pass", shown(open));
        view(open, "btn_nopass").performClick();
        // A fresh fragment is shown for btn_pass because the btn_nopass click has already taken
        // the first fragment's prompt.
        view(show(), "btn_pass").performClick();

        // The entries follow the clicks: btn_sure under flag 0, then btn_nopass and btn_pass under
        // flag 1.
        assertEquals("[ALICONTRACT by contract, ALIPAY sign, ALIPAY]", orders.toString());
    }

    @Test
    public void assignedPaymentPicksTheOrderWithoutAPrompt() {
        UserSession.setAssignPayment("ALIPAY");
        PayServer.setContract(1);
        show();
        UserSession.setAssignPayment("ALICONTRACT");
        show();
        PayServer.setContract(0);
        show();
        PayServer.setContract(null);
        HyAlipayFragment fragment = show();

        assertEquals("", shown(fragment));
        // The mapping is as follows. ALIPAY under flag 1 gives plain ALIPAY. ALICONTRACT under
        // flag 1 gives the signed order, under flag 0 the contract order, and under a null flag
        // plain ALIPAY.
        assertEquals("[ALIPAY, ALIPAY sign, ALICONTRACT by contract, ALIPAY]", orders.toString());
    }

    @Test
    public void aResultAfterTheScreenIsLeftStillEndsThePayment() {
        final List<String> results = new ArrayList<>();
        HyAlipayFragment fragment = show();
        Activity activity = fragment.getActivity();
        HyDJ.getInstance().aliPay(activity, new RepeatPurchase(), new PayResultCallback() {
            @Override
            public void onError(int code, String msg) {
                results.add("error " + code);
            }

            @Override
            public void onSuccess(String cpOrderId) {
                results.add("success");
            }
        });
        // The fragment is detached before onQuery, so the result arrives with no screen, and the
        // callback must still get error 182.
        activity.getFragmentManager().beginTransaction().remove(fragment).commit();
        activity.getFragmentManager().executePendingTransactions();

        fragment.onQuery("WAIT_BUYER_PAY");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 182]", results.toString());
    }
}
