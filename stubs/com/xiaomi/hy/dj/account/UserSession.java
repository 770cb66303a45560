/*
 * Stand-in for the payment SDK's account session, which can't be had here: its uid is the sign-in
 * state's (AccountInfo: nobody signs in, so none), and the payment the account server assigns is none
 * unless a test sets one.
 */
package com.xiaomi.hy.dj.account;

public class UserSession {

    private static String assignPayment;

    public static void setAssignPayment(String payment) {
        assignPayment = payment;
    }

    public String getUid() {
        return AccountInfo.uid;
    }

    public String getAssignPayment() {
        return assignPayment;
    }
}
