/*
 * Pays through QPAY: onCreateOrder ignores its data, onPay starts QQWapRunnable on a new thread,
 * and onResume wakes one thread, if any, waiting on lock.
 */
package com.xiaomi.hy.dj.fragment;

import com.xiaomi.hy.dj.stats.StatsReporter;

import java.util.Map;

public class HyQQWapFragment extends BaseFragment {
    public static final String TAG = "MiDJSdk.HyQQWapFragment";
    /**
     * An empty array used only as a monitor.
     */
    byte[] lock = new byte[0];

    @Override
    public void onCreateOrder(Map<String, Object> data) {
        paymentRouter.createOrder("QPAY", userSession.getUid());
    }

    @Override
    public void onPay(String ppInfo, String traceCode, String orderId) {
        Thread qqWapThread = new Thread(new QQWapRunnable(this, traceCode, ppInfo));
        qqWapThread.start();
    }

    @Override
    public void onResume() {
        super.onResume();

        synchronized (lock) {
            lock.notify();
        }
    }

    @Override
    public void onQuery(String resultStatus) {
        // Only TRADE_SUCCESS reports and notifies; any other status does nothing.
        if (resultStatus.equals("TRADE_SUCCESS")) {
            StatsReporter.getInstance().report(181);
            notifyResult(181);
        }
    }
}
