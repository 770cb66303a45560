/*
 * Checks the anti-addiction refusal, creates the order, then either charges by contract or passes
 * the order to the fragment's own pay step.
 */
package com.xiaomi.hy.dj.fragment;

import com.xiaomi.gamecenter.sdk.anti.ui.MiPayAntiActivity;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.server.PayServer;

/**
 * Creates the running purchase's order on the order server and hands it on to its fragment.
 */
class PaymentRouter {

    private final BaseFragment fragment;

    PaymentRouter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    void createOrder(String payType, String uid) {
        createOrder(payType, null, uid);
    }

    void createOrder(String payType, String signType, String uid) {
        // When the refusal screen shows, the loading dialog goes and the activity finishes with no
        // order created and no notifyResult call.
        if (MiPayAntiActivity.showIfRefused(fragment.getActivity())) {
            fragment.hideLoading();
            fragment.getActivity().finish();
            return;
        }
        String[] order = PayServer.createOrder(payType, signType, uid, HyDJ.getInstance().getPurchase());
        // order holds pay info, pay data and order id at indexes 0, 1 and 2; the id is stored
        // first so queryOrder can use it.
        fragment.orderId = order[2];
        if (fragment.contractPay) {
            fragment.onQuery(fragment.queryOrder());
        } else {
            fragment.hideLoading();
            fragment.onPay(order[0], order[1], order[2]);
        }
    }
}
