package com.xiaomi.hy.dj.fragment;

/**
 * Back on the use prompt cancels the payment, as on the open prompt.
 */
class ContractUseKeyListener extends ContractOpenKeyListener {

    ContractUseKeyListener(HyAlipayFragment fragment) {
        super(fragment);
    }
}
