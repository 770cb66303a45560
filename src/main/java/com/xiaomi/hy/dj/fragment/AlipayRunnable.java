package com.xiaomi.hy.dj.fragment;

import com.xiaomi.hy.dj.server.PayServer;

/**
 * Pays an Alipay order in the Alipay app. A pay-and-sign order opens its page instead; the screen
 * asks about it when the user comes back.
 */
class AlipayRunnable implements Runnable {

    private final HyAlipayFragment fragment;
    private final String payType;
    private final String orderInfo;

    AlipayRunnable(HyAlipayFragment fragment, String payType, String orderInfo) {
        this.fragment = fragment;
        this.payType = payType;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayServer.payInChannel(orderInfo);
        if ("sign".equals(payType)) {
            fragment.payUrl = orderInfo;
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.openUrl(orderInfo);
                }
            });
        } else {
            fragment.onQuery(fragment.queryOrder());
        }
    }
}
