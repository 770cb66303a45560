/*
 * Splash activity with two modes, chosen by the showSplashByInvoke extra that start sets. Without
 * it, onCreate hands off to WD.initActivity with a SplashInitListener. With it, the activity
 * checks permissions, loads a Xiaomi splash ad into its container when all are granted, and
 * otherwise sends the user to the settings page. onRestart repeats the permission request while no
 * ad object exists. jump2NextPage ends the flow and opens the main page first only in the
 * non-invoke mode.
 */
package com.dalvilix.wd.xiaomi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.dalvilix.utils.AppUtils;
import com.dalvilix.utils.LogUtils;
import com.dalvilix.utils.ResourceUtils;
import com.dalvilix.wd.BaseSplashAdActivity;
import com.dalvilix.wd.grant.PermissionsResultAction;
import com.dalvilix.wd.platform.WD;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashAdActivity extends BaseSplashAdActivity {

    public final static String TAG = "SplashAdActivity";
    public FrameLayout mContainerFl;
    public MMAdSplash mSplashAd;
    public boolean mShowSplashByInvoke = false;
    /**
     * Created with the activity and reused by the permission request in onRestart.
     */
    public PermissionsResultAction action = new SplashPermissionAction(SplashAdActivity.this);

    public static void start(Activity activity, boolean showSplashByInvoke) {
        Intent intent = new Intent(activity, SplashAdActivity.class);
        intent.putExtra("showSplashByInvoke", showSplashByInvoke);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(getApplicationContext(), "pld_mi_activity_splash"));
        mContainerFl = findViewById(ResourceUtils.getViewId(getApplicationContext(), "fl_container"));

        /*
         * activity 被带到前台（而非新启动）时直接结束。
         */
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Returns before the mode is read, so this instance runs neither the init path nor an
            // ad load.
            finish();
            return;
        }

        // Defaults to false when the extra is absent, so an intent not built by start takes the
        // init path.
        mShowSplashByInvoke = getIntent().getBooleanExtra("showSplashByInvoke", false);
        LogUtils.e(TAG, "mShowSplashByInvoke:" + mShowSplashByInvoke);
        if (!mShowSplashByInvoke)
            initActivity();
        else
            checkPermission();
    }

    final void initActivity() {
        LogUtils.e(TAG, "initActivity");
        WD.initActivity(SplashAdActivity.this,
                true,
                new SplashInitListener(this));
    }

    final void checkPermission() {
        LogUtils.e(TAG, "checkPermission");
        // In non-invoke mode, granted permissions lead straight to the next page and no splash ad
        // is loaded on that path.
        if (WD.hasAllPermissions(this, WD.getPermissionsArrays())) {
            if (!mShowSplashByInvoke)
                jump2NextPage();
            else
                loadSplashAd();
        } else {
            /*
             * 未获得全部权限，跳到设置页面让用户手动开启权限
             */
            AppUtils.gotoSetting(this);
        }
    }

    final void jump2NextPage() {
        if (!mShowSplashByInvoke) {
            LogUtils.e(TAG, "jump2NextPage---if");
            jump2MainPage();
            finish();
        } else {
            LogUtils.e(TAG, "jump2NextPage---else");
            finish();
        }
    }

    final void loadSplashAd() {
        // The ad id comes from the application meta-data key splashAd_id; when it is missing or
        // empty the splash is skipped and the flow moves on to the next page.
        String splashAdId = AppUtils.getApplicationMetaData(this, "splashAd_id");
        if (TextUtils.isEmpty(splashAdId)) {
            LogUtils.e(TAG, "'开屏广告'参数 splashAdId 为空");
            jump2NextPage();
            return;
        }

        // mSplashAd is set before loading, which also stops onRestart from requesting permissions
        // again.
        mSplashAd = new MMAdSplash(this, splashAdId);
        mSplashAd.onCreate();

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.splashAdTimeOut = 3000;    // 开屏广告超时时间
        adConfig.setSplashActivity(this);
        adConfig.setSplashContainer(mContainerFl);
        // Load and display results arrive through SplashAdListener, which is given this activity.
        mSplashAd.load(adConfig, new SplashAdListener(this));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the settings screen (no ad yet): ask again, then start over or reopen the settings.
        if (mSplashAd == null)
            WdSDKWrapper.getInstance().getPermissions(this, action);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSplashAd = null;
    }

}
