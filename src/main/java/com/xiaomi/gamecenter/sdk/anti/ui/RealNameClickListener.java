/*
 * Opens the real-name verification address over AntiSdk's top activity, passing the link's text as
 * read at click time.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.view.View;

import com.xiaomi.gamecenter.sdk.anti.AntiSdk;

class RealNameClickListener implements View.OnClickListener {
    final AntiDialogViews dialogViews;

    RealNameClickListener(AntiDialogViews dialogViews) {
        this.dialogViews = dialogViews;
    }

    @Override
    public void onClick(View v) {
        String url = "miservicesdk://user_verifyinfo";
        String entrance = dialogViews.realNameView.getText().toString();
        MiFloatHelper.openAction(AntiSdk.getTopActivity(), url, entrance);
    }
}
