package com.xiaomi.hy.dj.model;

/**
 * Alipay's pay types, by the names the order server uses.
 */
public enum PayType {
    ALI("ALIPAY"),
    ALICON("ALICONTRACT");

    private final String payName;

    PayType(String payName) {
        this.payName = payName;
    }

    public String getName() {
        return payName;
    }
}
