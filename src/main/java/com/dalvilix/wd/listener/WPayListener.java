package com.dalvilix.wd.listener;

/**
 * 支付结果监听器
 */
public interface WPayListener {

    /**
     * Each payment outcome has its own callback, and all three take the same two arguments.
     */
    void paySuccess(int pt, String pg);

    void payFailed(int pt, String pg);

    void payCancel(int pt, String pg);
}
