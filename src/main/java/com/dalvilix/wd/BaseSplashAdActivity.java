package com.dalvilix.wd;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalvilix.utils.AppUtils;
import com.dalvilix.utils.LogUtils;
import com.dalvilix.wd.platform.WD;

/**
 * The splash screen's base: it opens the game's main page, which the manifest names in the
 * application meta-data "wd_main_activity", and passes permission results on to WD.
 */
public class BaseSplashAdActivity extends Activity {

    public static final String META_MAIN_ACTIVITY = "wd_main_activity";

    protected void jump2MainPage() {
        String mainActivity = AppUtils.getApplicationMetaData(this, META_MAIN_ACTIVITY);
        if (TextUtils.isEmpty(mainActivity)) {
            LogUtils.e("BaseSplashAdActivity", "'AndroidManifest.xml'中的'" + META_MAIN_ACTIVITY + "'属性不能为空");
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(this, mainActivity);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WD.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
