package com.xiaomi.hy.dj.fragment;

import com.xiaomi.hy.dj.HyDJ;

/**
 * Ends an Alipay payment by its order's state; a paid pay-and-sign order first tells the user that
 * password-free payment is open.
 */
class QueryRunnable implements Runnable {

    private final HyAlipayFragment fragment;
    private final String resultStatus;

    QueryRunnable(HyAlipayFragment fragment, String resultStatus) {
        this.fragment = fragment;
        this.resultStatus = resultStatus;
    }

    @Override
    public void run() {
        if (!"TRADE_SUCCESS".equals(resultStatus)) {
            fragment.notifyResult(HyDJ.RESULT_UNPAID);
        } else if (fragment.payUrl != null) {
            fragment.showContractOpenSuccess();
        } else {
            fragment.notifyResult(HyDJ.RESULT_PAID);
        }
    }
}
