/*
 * Reports a payment's success, failure or cancellation with an int and a message.
 */
package com.dalvilix.wd.listener;

/**
 * 支付结果监听器
 */
public interface WPayListener {

    void paySuccess(int param, String msg);

    void payFailed(int param, String msg);

    void payCancel(int param, String msg);
}
