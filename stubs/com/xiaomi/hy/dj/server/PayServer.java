/*
 * Stand-in for the payment SDK's order server and the payment channels behind it (the Alipay app,
 * the QQ wallet, WeChat), which can't be had here. Orders are kept in memory. Every payment ends
 * unpaid: the payer pays in a channel, or by contract, only after a test's own call to
 * setPaid(true). The payer's contract flag ("ALICONTRACT": 0 signed, 1 not signed) is state that a
 * test sets as well; there is none by default, and a paid pay-and-sign order signs the contract.
 * A payer's age and monthly spending come from the real-name system, which is not here either: the
 * server refuses a payer under the minors' payment rules only after a test's own call to
 * setRefusal, and answers with the values that test gave.
 */
package com.xiaomi.hy.dj.server;

import com.xiaomi.hy.dj.purchase.Purchase;

import java.util.HashMap;
import java.util.Map;

public class PayServer {

    private static boolean paid;
    private static Integer contract;
    private static Map<String, Object> refusal;
    private static final Map<String, Order> orders = new HashMap<>();

    private static class Order {
        final String signType;
        boolean paid;

        Order(String signType) {
            this.signType = signType;
        }
    }

    public static synchronized void setPaid(boolean paid) {
        PayServer.paid = paid;
    }

    public static synchronized void setContract(Integer flag) {
        contract = flag;
    }

    /**
     * Refuses the payer under the minors' payment rules with this answer: "errMsg", the quota line
     * "errMsgExpand" (none when absent) with "usedPercent", and "age" (1 a child); null refuses
     * nobody.
     */
    public static synchronized void setRefusal(Map<String, Object> answer) {
        refusal = answer;
    }

    /**
     * The server's answer when it refuses the payer's orders under the minors' payment rules, else
     * null.
     */
    public static synchronized Map<String, Object> getRefusal() {
        return refusal;
    }

    /**
     * What the checkout needs before it creates an order: the payer's contract flag, if any.
     */
    public static synchronized Map<String, Object> getOrderData(String uid) {
        Map<String, Object> data = new HashMap<>();
        if (contract != null) {
            data.put("ALICONTRACT", contract);
        }
        return data;
    }

    /**
     * Creates an order and answers what its channel needs, then the order id: for Alipay the pay
     * type (or "sign") and the order string (for "sign" the pay-and-sign page), for the QQ wallet
     * and WeChat the pay page and the trace code. A contract order is charged here at once.
     */
    public static synchronized String[] createOrder(String payType, String signType, String uid,
                                                    Purchase purchase) {
        String id = String.valueOf(orders.size() + 1);
        Order order = new Order(signType);
        if ("ALICONTRACT".equals(payType)) {
            order.paid = paid && contract != null && contract == 0;
        }
        orders.put(id, order);
        String params = "uid=" + uid + "&cpOrderId=" + purchase.getCpOrderId()
                + "&chargeCode=" + purchase.getChargeCode() + "&order=" + id;
        if ("QPAY".equals(payType)) {
            return new String[]{"mqqwallet://pay?" + params, id, id};
        } else if ("WXPAY".equals(payType)) {
            return new String[]{"weixin://pay?" + params, id, id};
        } else if ("sign".equals(signType)) {
            return new String[]{signType, "alipays://sign?" + params, id};
        }
        return new String[]{payType, params, id};
    }

    /**
     * The channel shows the order named in its pay info, and the payer pays it (and signs the
     * contract on a pay-and-sign page) only when a test has set paid.
     */
    public static synchronized void payInChannel(String payInfo) {
        Order order = orders.get(payInfo.substring(payInfo.lastIndexOf("order=") + 6));
        if (order != null && paid) {
            order.paid = true;
            if ("sign".equals(order.signType)) {
                contract = 0;
            }
        }
    }

    public static synchronized String query(String orderId) {
        Order order = orders.get(orderId);
        return order != null && order.paid ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY";
    }
}
