/*
 * Decides the splash screen's next step from the platform init state. When the state equals
 * WD.STATE_READY the splash ad is loaded; any other state sends the activity to its permission
 * check instead. Both branches log the state and message.
 */
package com.dalvilix.wd.xiaomi;

import com.dalvilix.utils.LogUtils;
import com.dalvilix.wd.listener.WInitListener;
import com.dalvilix.wd.platform.WD;

public class SplashInitListener implements WInitListener {

    public final SplashAdActivity activity;

    public SplashInitListener(SplashAdActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onInit(int state, String msg) {

        if (state == WD.STATE_READY) {

            LogUtils.e("SplashAdActivity", "onInit---initState:" + state + ", msg:" + msg);

            activity.loadSplashAd();

        } else {

            LogUtils.e("SplashAdActivity", "onInit---initState:" + state + ", msg:" + msg);

            activity.checkPermission();
        }
    }
}
