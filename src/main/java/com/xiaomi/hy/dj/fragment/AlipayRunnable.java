package com.xiaomi.hy.dj.fragment;

import com.xiaomi.hy.dj.server.PayServer;

/**
 * Pays an Alipay order in the Alipay app. A pay-and-sign order opens its page instead; the screen
 * asks about it when the user comes back.
 */
class AlipayRunnable implements Runnable {

    private final HyAlipayFragment fragment;
    private final String paySt;
    private final String info;

    AlipayRunnable(HyAlipayFragment fragment, String paySt, String info) {
        this.fragment = fragment;
        this.paySt = paySt;
        this.info = info;
    }

    @Override
    public void run() {
        PayServer.payInChannel(info);
        if ("sign".equals(paySt)) {
            fragment.payUrl = info;
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.openUrl(info);
                }
            });
        } else {
            fragment.onQuery(fragment.queryOrder());
        }
    }
}
