package com.xiaomi.hy.dj.purchase;

/**
 * An item the game sells: the game's own order id and the charge code of the item. Its class tells
 * whether it can be bought again.
 */
public abstract class Purchase {

    private String cpOrderId;
    private String chargeCode;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getChargeCode() {
        return chargeCode;
    }

    public void setChargeCode(String chargeCode) {
        this.chargeCode = chargeCode;
    }
}
