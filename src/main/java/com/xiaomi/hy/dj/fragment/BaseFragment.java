package com.xiaomi.hy.dj.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.account.UserSession;
import com.xiaomi.hy.dj.server.PayServer;

import java.util.Map;

/**
 * A payment screen's fragment and its order flow. Once the screen shows, it asks the order server
 * for what onCreateOrder needs; the subclass creates the order through paymentRouter, which hands it
 * to onPay (a contract order, which the server charges itself, goes straight to onQuery with its
 * state); notifyResult ends the screen and the payment.
 */
public abstract class BaseFragment extends Fragment {

    PaymentRouter paymentRouter = new PaymentRouter(this);
    UserSession userSession = new UserSession();

    String orderId;
    boolean contractPay;
    private boolean orderStarted;
    private ProgressDialog loading;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onCreateOrder(Map<String, Object> data);

    public abstract void onPay(String payInfo, String payData, String orderId);

    public abstract void onQuery(String resultStatus);

    @Override
    public void onResume() {
        super.onResume();
        // Posted, so that it starts after the screen and the subclass's onResume are done.
        if (!orderStarted) {
            orderStarted = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loading = ProgressDialog.show(getActivity(), null, "请稍候...");
                    onCreateOrder(PayServer.getOrderData(userSession.getUid()));
                }
            });
        }
    }

    /**
     * Pays the next order by the contract the payer has signed.
     */
    void markContractPay() {
        contractPay = true;
    }

    /**
     * The state of the current order on the order server.
     */
    String queryOrder() {
        return PayServer.query(orderId);
    }

    void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    /**
     * Ends the screen and the payment with the result code; may be called off the main thread.
     */
    void notifyResult(final int code) {
        final Activity activity = getActivity();
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                if (activity != null) {
                    activity.finish();
                }
                HyDJ.getInstance().finishPay(code);
            }
        });
    }
}
