/*
 * Click listener for the right button of the game-center prompt. It opens a store or website page
 * chosen by ROM type through MiFloatHelper.launchIntent, then closes the dialog.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.xiaomi.gamecenter.sdk.utils.OSUtils;

final class DownloadOpenStoreListener implements View.OnClickListener {
    final AlertDialog dialog;

    DownloadOpenStoreListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        OSUtils.ROM romType = OSUtils.getRomType();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Compares the enum constant's name ignoring case. On a matching ROM the store details
        // link is opened; on every other ROM the site URL is opened.
        if ("MIUI".equalsIgnoreCase(romType.name())) {
            intent.setData(Uri.parse(MiFloatHelper.MI_GAME_CENTER_URL));
        } else {
            intent.setData(Uri.parse(MiFloatHelper.GAME_SITE_URL));
        }
        MiFloatHelper.launchIntent(v.getContext(), intent);
        // Uses dismiss rather than cancel, so any cancel listener on the dialog does not run.
        this.dialog.dismiss();
    }
}
