package com.xiaomi.hy.dj.fragment;

import android.content.Intent;
import android.net.Uri;

import com.xiaomi.hy.dj.log.PayLogger;
import com.xiaomi.hy.dj.server.PayServer;

/**
 * Opens the QQ wallet's pay page, waits until the screen shows again, then queries the order.
 */
class QQWapRunnable implements Runnable {

    private final HyQQWapFragment fragment;
    private final String traceCode;
    private final String ppInfo;

    QQWapRunnable(HyQQWapFragment fragment, String traceCode, String ppInfo) {
        this.fragment = fragment;
        this.traceCode = traceCode;
        this.ppInfo = ppInfo;
    }

    @Override
    public void run() {
        // The page opens while the lock is held, so onResume's notify can only come once this
        // thread waits.
        synchronized (fragment.lock) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PayServer.payInChannel(ppInfo);
                    try {
                        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ppInfo)));
                    } catch (Exception e) {
                        PayLogger.log(e);
                    }
                }
            });
            try {
                fragment.lock.wait();
            } catch (InterruptedException e) {
                return;
            }
        }
        fragment.onQuery(PayServer.query(traceCode));
    }
}
