package com.xiaomi.hy.dj.purchase;

/**
 * A consumable item: it can be bought again.
 */
public class RepeatPurchase extends Purchase {
}
