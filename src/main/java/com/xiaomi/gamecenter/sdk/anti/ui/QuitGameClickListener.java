/*
 * When anti-addiction is enabled, the quit link clears the AntiSdk session and kills this process.
 * Otherwise it passes code 1001 to HyDJ's custom listener, or does nothing if none is set.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.view.View;

import com.xiaomi.gamecenter.sdk.anti.AntiSdk;
import com.xiaomi.hy.dj.HyDJ;

class QuitGameClickListener implements View.OnClickListener {
    final AntiDialogViews dialogViews;

    QuitGameClickListener(AntiDialogViews dialogViews) {
        this.dialogViews = dialogViews;
    }
    @Override
    public void onClick(View v) {
        if(AntiSdk.isAntiEnabled()) {
            // The session is cleared first because nothing runs after killProcess.
            AntiSdk.clearSession();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            if(HyDJ.getCustomAntiActionListener() != null) {
                HyDJ.getCustomAntiActionListener().onAntiStateChangeListener(1001);
            }
        }
    }
}
