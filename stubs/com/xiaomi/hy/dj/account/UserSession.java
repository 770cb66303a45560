package com.xiaomi.hy.dj.account;

/**
 * Stand-in for the payment SDK's account session, which can't be had here: nobody signs in, so there
 * is no uid (the payer is a guest), and the payment the account server assigns is none unless a test
 * sets one.
 */
public class UserSession {

    private static String assignPayment;

    public static void setAssignPayment(String payment) {
        assignPayment = payment;
    }

    public String getUid() {
        return null;
    }

    public String getAssignPayment() {
        return assignPayment;
    }
}
