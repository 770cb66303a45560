package com.xiaomi.hy.dj;

/**
 * Result of a payment, answered on the main thread: onSuccess with the purchase's cpOrderId for a
 * paid order, onError otherwise.
 */
public interface PayResultCallback {

    void onError(int code, String msg);

    void onSuccess(String cpOrderId);
}
