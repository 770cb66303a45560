/*
 * Static facade the game calls; every call goes through wrapper() to the channel's WdSDKWrapper,
 * and WD has no fields besides its constants. The expected order is init in Application.onCreate,
 * then initActivity, onCreate and onDestroy from the activity, with permission results forwarded
 * through onRequestPermissionsResult. Each ad getter also records the wrapper it returns in the
 * base wrapper's list for that kind, so the matching on*Destroy can destroy it later.
 * hasAllPermissions goes straight to PermissionsManager.
 */
package com.dalvilix.wd.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dalvilix.utils.LogUtils;
import com.dalvilix.wd.BaseWdSDKWrapper;
import com.dalvilix.wd.grant.PermissionsManager;
import com.dalvilix.wd.grant.PermissionsResultAction;
import com.dalvilix.wd.listener.WBaseListener;
import com.dalvilix.wd.listener.WInitListener;
import com.dalvilix.wd.listener.WPayListener;
import com.dalvilix.wd.wrapper.AdWrapper;
import com.dalvilix.wd.wrapper.BannerWrapper;
import com.dalvilix.wd.wrapper.InterstitialWrapper;
import com.dalvilix.wd.wrapper.RewardVideoWrapper;
import com.dalvilix.wd.xiaomi.WdSDKWrapper;

import java.util.List;

/**
 * What the game calls. Each call goes to the channel's wrapper, here the only one, WdSDKWrapper.
 */
public class WD {

    /**
     * initActivity states: ready; WD.init was not called in the Application; a permission was
     * refused.
     */
    public static final int STATE_READY = 101;
    public static final int STATE_NO_INIT = 102;
    public static final int STATE_PERMISSION_DENIED = 103;

    private static BaseWdSDKWrapper wrapper() {
        // The channel is chosen only in this return, so every other method works with any
        // BaseWdSDKWrapper.
        return WdSDKWrapper.getInstance();
    }

    /**
     * Called in the game's Application.onCreate. isDebug turns the SDK's log on.
     */
    public static void init(Application application, boolean isDebug) {
        // Set before initApplication, so logs written during the channel's start-up already follow
        // the switch.
        LogUtils.isDebug = isDebug;
        wrapper().initApplication(application, isDebug);
    }

    /**
     * Answers STATE_READY once the activity may go on, after asking for the runtime permissions
     * when requestPermissions is true.
     */
    public static void initActivity(Activity activity, boolean requestPermissions, final WInitListener listener) {
        if (!wrapper().hasInitApplication()) {
            // Checked before anything else, so a missing WD.init is reported even when
            // requestPermissions is false.
            listener.onInit(STATE_NO_INIT, "没有在Application中调用WD.init");
            return;
        }
        if (!requestPermissions) {
            // Without a permission request the activity is ready at once, whatever permissions it
            // holds.
            listener.onInit(STATE_READY, "初始化成功");
            return;
        }
        // The anonymous action turns the grant outcome into an initActivity state; listener is
        // final so the later callback can use it.
        wrapper().getPermissions(activity, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                listener.onInit(STATE_READY, "初始化成功");
            }

            @Override
            public void onDenied(String permission) {
                // The message ends with the first refused permission, for example
                // android.permission.CAMERA.
                listener.onInit(STATE_PERMISSION_DENIED, "权限被拒绝:" + permission);
            }
        });
    }

    /**
     * Uses the manager directly rather than the channel, so it needs no WD.init.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        return PermissionsManager.getInstance().hasAllPermissions(context, permissions);
    }

    public static String[] getPermissionsArrays() {
        return wrapper().getPermissionsArrays();
    }

    public static void onCreate(Activity activity) {
        wrapper().onCreate(activity);
    }

    public static void onDestroy(Activity activity) {
        wrapper().onDestroy(activity);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        wrapper().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void setPayListener(WPayListener listener) {
        // Writes the wrapper's public field; each call replaces the previous listener.
        wrapper().mPayListener = listener;
    }

    /**
     * productDesc is "Y*chargeCode" for a consumable product or "N*chargeCode" for another; value
     * is in fen.
     */
    public static void pay(Activity activity, String productName, String productDesc, int value, int param) {
        wrapper().pay(activity, productName, productDesc, value, param);
    }

    public static void showSplashAd(Activity activity) {
        wrapper().showSplashAd(activity);
    }

    public static void jump2Market(Activity activity) {
        wrapper().jump2Market(activity);
    }

    public static String getSdkVersion() {
        return wrapper().getSdkVersion();
    }

    /**
     * Keeps a wrapper WD made in its kind's list, so that the kind's on*Destroy helper releases it.
     */
    private static <T extends AdWrapper<?>> T keep(List<AdWrapper<?>> wrappers, T wrapper) {
        // Returns its argument, so each getter can record and return in one expression; the list
        // accepts duplicates.
        wrappers.add(wrapper);
        return wrapper;
    }

    public static BannerWrapper getBannerWrapper(Activity activity, String adId, String openId, int adCount, int param, WBaseListener listener) {
        // Listed whether or not its ad ever loads; it stays until onBannerDestroy runs for its
        // activity or finds the activity collected.
        return keep(wrapper().mBanners, wrapper().getBannerWrapper(activity, adId, openId, adCount, param, listener));
    }

    /**
     * Interstitials of type 2 are the second kind, released by onInterstitialAd2Destroy.
     */
    public static InterstitialWrapper getInterstitialWrapper(Activity activity, String adId, String openId, int type, int param, WBaseListener listener) {
        // Only the list depends on type: type 2 goes to mInterstitials2, type 0 or 1 to
        // mInterstitials. The channel still receives type unchanged.
        return keep(type == 2 ? wrapper().mInterstitials2 : wrapper().mInterstitials, wrapper().getInterstitialWrapper(activity, adId, openId, type, param, listener));
    }

    public static RewardVideoWrapper getRewardVideoWrapper(Activity activity, String adId, String openId, int type, int param, WBaseListener listener) {
        return keep(wrapper().mRewardVideos, wrapper().getRewardVideoWrapper(activity, adId, openId, type, param, listener));
    }

    public static BannerWrapper getNativeBannerWrapper(Activity activity, String adId, String openId, int height, int param, WBaseListener listener) {
        // Native banners have their own list, so onBannerDestroy leaves them alone and
        // onNativeBannerDestroy releases them.
        return keep(wrapper().mNativeBanners, wrapper().getNativeBannerWrapper(activity, adId, openId, height, param, listener));
    }

    public static InterstitialWrapper getNativeInterstitialWrapper(Activity activity, String adId, String openId, int type, int param, WBaseListener listener) {
        return keep(wrapper().mNativeInterstitials, wrapper().getNativeInterstitialWrapper(activity, adId, openId, type, param, listener));
    }
}
