/*
 * Click listener that ends the given MiPayAntiActivity through its finishWithResult method when
 * the close button is tapped.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.view.View;

class MiPayCloseListener implements View.OnClickListener {
    final MiPayAntiActivity activity;

    MiPayCloseListener(MiPayAntiActivity miPayAntiActivity) {
        this.activity = miPayAntiActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finishWithResult();
    }
}
