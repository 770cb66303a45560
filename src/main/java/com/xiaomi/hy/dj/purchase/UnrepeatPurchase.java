package com.xiaomi.hy.dj.purchase;

/**
 * A non-consumable item: it is bought once.
 */
public class UnrepeatPurchase extends Purchase {
}
