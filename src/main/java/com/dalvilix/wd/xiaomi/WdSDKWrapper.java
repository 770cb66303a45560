/*
 * Adapts the platform's base SDK wrapper to Xiaomi's SDKs: HyDJ for payments and the MiMo
 * mediation SDK for ads. Application setup reads the app ID, key and flags from manifest meta-data
 * and starts both SDKs; activity hooks forward to HyDJ and tear down ads. Each ad getter builds
 * the matching ad object, attaches the listener and initializes it. Payment runs through pay(),
 * which parses the product description and shows a PayDialog. The dialog's callback calls back
 * into aliPay, wxPay or qqPay, and their result callbacks dismiss mPayDialog and notify
 * mPayListener.
 */
package com.dalvilix.wd.xiaomi;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalvilix.utils.AppMarketUtils;
import com.dalvilix.utils.AppUtils;
import com.dalvilix.utils.LogUtils;
import com.dalvilix.wd.BaseWdSDKWrapper;
import com.dalvilix.wd.grant.PermissionsManager;
import com.dalvilix.wd.grant.PermissionsResultAction;
import com.dalvilix.wd.listener.WBaseListener;
import com.dalvilix.wd.wrapper.BannerWrapper;
import com.dalvilix.wd.wrapper.InterstitialWrapper;
import com.dalvilix.wd.wrapper.RewardVideoWrapper;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.purchase.Purchase;

public class WdSDKWrapper extends BaseWdSDKWrapper {

    public static final String MI_WD_SDK_VERSION = "1.4";

    public static final String TAG = "WdSDKWrapper";

    /**
     * Holds the dialog from the most recent pay call; result callbacks dismiss whatever is stored
     * here on success.
     */
    public PayDialog mPayDialog;

    /**
     * Holder idiom: INSTANCE is created when this class is first initialized, on the first
     * getInstance call, and the JVM runs class initialization only once, even across threads.
     */
    private static class InstanceHolder {

        public final static WdSDKWrapper INSTANCE = new WdSDKWrapper();

        public InstanceHolder() {

        }

        public static WdSDKWrapper getInstance() {

            return INSTANCE;
        }

    }

    public WdSDKWrapper() {

    }

    public static WdSDKWrapper getInstance() {

        return InstanceHolder.INSTANCE;
    }

    @Override
    public void initSDKApplication(Application application, boolean isDebug) {

        // Set before any validation, so it stays true even when the meta-data checks below return
        // early.
        mHasInitApplication = true;

        String metaAppId = AppUtils.getApplicationMetaData(application, "mi_appId");
        String metaAppKey = AppUtils.getApplicationMetaData(application, "mi_appKey");

        // The check is for any '='. The ID is everything after the first one, so 'id=abc' gives
        // 'abc' and 'a=b=c' gives 'b=c'.
        if (!metaAppId.contains("=")) {

            LogUtils.e(TAG, "'mi_appId'格式错误，必须以'id='开头");
            return;
        }

        if (!metaAppKey.contains("=")) {

            LogUtils.e(TAG, "'mi_appKey'格式错误，必须以'key='开头");
            return;
        }

        String miAppId = metaAppId.substring(metaAppId.indexOf("=") + 1);

        String miAppKey = metaAppKey.substring(metaAppKey.indexOf("=") + 1);

        // An empty remainder, as in 'id=', stops setup before either SDK is started.
        if (TextUtils.isEmpty(miAppId)) {

            LogUtils.e(TAG, "'mi_appId'错误，'id='后面的内容不能为空");
            return;

        } else {

            LogUtils.e(TAG, "处理后的 appId:" + miAppId);
        }

        if (TextUtils.isEmpty(miAppKey)) {

            LogUtils.e(TAG, "'mi_appKey'错误，'key='后面的内容不能为空");
            return;

        } else {

            // appKey 为密钥，不输出明文
            LogUtils.e(TAG, "处理后的 appKey:******");
        }

        // Payment init comes first. The ad SDK below is started even if HyDJ later reports
        // failure, since that callback only logs.
        HyDJ.init(application, miAppId, miAppKey, new WdInitCallback(this));

        String miAppName = AppUtils.getApplicationMetaData(mContext, "mi_appName");
        // Boolean.parseBoolean yields true only for 'true' in any letter case, so a missing or
        // other value turns the flag off.
        boolean miDebug = Boolean.parseBoolean(AppUtils.getApplicationMetaData(mContext, "mi_debug"));
        boolean miStaging = Boolean.parseBoolean(AppUtils.getApplicationMetaData(mContext, "mi_staging"));

        MiMoNewSdk.init(application, miAppId, miAppName,
                new MIMOAdSdkConfig.Builder().setDebug(miDebug).setStaging(miStaging).build(),
                new MediationInitListener(this));
    }

    @Override
    public void onCreate(Activity activity) {

        HyDJ.getInstance().onMainActivityCreate(activity);
    }

    @Override
    public void onDestroy(Activity activity) {

        // Calls all six inherited ad destroy hooks for this activity.
        onBannerDestroy(activity);
        onInterstitialAdDestroy(activity);
        onInterstitialAd2Destroy(activity);
        onRewardVideoDestroy(activity);
        onNativeBannerDestroy(activity);
        onNativeInterstitialAdDestroy(activity);
    }

    @Override
    public void getPermissions(Activity activity, PermissionsResultAction callback) {

        try {

            LogUtils.e(TAG, "getPermissions");
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, getPermissionsArrays(), callback);

        } catch (Exception e) {

            // The exception is logged and swallowed, so the callback gets no result from this
            // call.
            LogUtils.e(TAG, "getPermissions---Exception:", e);
        }
    }

    @Override
    public String[] getPermissionsArrays() {

        return new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // requestCode is ignored; only the permission and result arrays go to PermissionsManager.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public BannerWrapper getBannerWrapper(Activity activity, String adId, String openId, int adCount, final int param, WBaseListener listener) {

        // Every ad getter follows the same pattern. Required fields go on the builder, and openId
        // is added only when it is non-empty. The listener is attached before initAd so any event
        // initAd raises reaches it, and the wrapper is returned already initialized. Here adCount
        // is passed in as the banner position.
        BannerManager.BannerBuilder builder = new BannerManager.BannerBuilder();

        builder.setActivity(activity)
                .setAdId(adId)
                .setParam(param)
                .setPosition(adCount);

        // An empty or null openId is only logged; the builder keeps whatever it defaults to.
        if (!TextUtils.isEmpty(openId)) {

            builder.setOpenId(openId);

        } else {

            LogUtils.e(TAG, "请设置'Banner广告'的openId");
        }

        BannerWrapper wrapper = builder.build();

        wrapper.setAdListener(listener);

        wrapper.initAd();

        return wrapper;
    }

    @Override
    public InterstitialWrapper getInterstitialWrapper(Activity activity, String adId, String openId, int type, final int param, WBaseListener listener) {

        // type is passed as the interstitial's sub-parameter.
        InterstitialManager.Builder builder = new InterstitialManager.Builder();

        builder.setActivity(activity)
                .setAdId(adId)
                .setParam(param)
                .setSubParam(type);

        if (!TextUtils.isEmpty(openId)) {

            builder.setOpenId(openId);

        } else {

            LogUtils.e(TAG, "请设置'插屏广告'的openId");
        }

        InterstitialWrapper wrapper = builder.build();

        wrapper.setAdListener(listener);

        wrapper.initAd();

        return wrapper;
    }

    @Override
    public RewardVideoWrapper getRewardVideoWrapper(Activity activity, String adId, String openId, int type, final int param, WBaseListener listener) {

        MiRewardVideoAd.Builder builder = new MiRewardVideoAd.Builder();

        builder.setActivity(activity)
                .setAdId(adId)
                .setParam(param)
                .setType(type);

        if (!TextUtils.isEmpty(openId)) {

            builder.setOpenId(openId);

        } else {

            LogUtils.e(TAG, "请设置'激励视频'的openId");
        }

        RewardVideoWrapper wrapper = builder.build();

        wrapper.setAdListener(listener);

        wrapper.initAd();

        return wrapper;
    }

    @Override
    public BannerWrapper getNativeBannerWrapper(Activity activity, String adId, String openId, int height, final int param, WBaseListener listener) {

        // The requested height travels as the builder's extra value.
        NativeTemplateBannerManager.Builder builder = new NativeTemplateBannerManager.Builder();

        builder.setActivity(activity)
                .setAdId(adId)
                .setParam(param)
                .setExtra(height);

        if (!TextUtils.isEmpty(openId)) {

            builder.setOpenId(openId);

        } else {

            LogUtils.e(TAG, "请设置'原生Banner广告'的openId");
        }

        BannerWrapper wrapper = builder.build();

        wrapper.setAdListener(listener);

        wrapper.initAd();

        return wrapper;
    }

    @Override
    public InterstitialWrapper getNativeInterstitialWrapper(Activity activity, String adId, String openId, int type, final int param, WBaseListener listener) {

        // Here the extra value carries type.
        NativeTemplateInterstitial.Builder builder = new NativeTemplateInterstitial.Builder();

        builder.setActivity(activity)
                .setAdId(adId)
                .setParam(param)
                .setExtra(type);

        if (!TextUtils.isEmpty(openId)) {

            builder.setOpenId(openId);

        } else {

            LogUtils.e(TAG, "请设置'原生插屏广告'的openId");
        }

        InterstitialWrapper wrapper = builder.build();

        wrapper.setAdListener(listener);

        wrapper.initAd();

        return wrapper;
    }

    @Override
    public void showSplashAd(Activity activity) {

        SplashAdActivity.start(activity, true);
    }

    @Override
    public void jump2Market(Activity activity) {

        // The activity argument is unused; the market page is opened from the stored context for
        // this app's own package.
        AppMarketUtils.toXiaoMiMarket(mContext, mContext.getPackageName());
    }

    @Override
    public String getSdkVersion() {

        // A fixed string, separate from MI_WD_SDK_VERSION and not read from either SDK.
        return "3.15.1.4";
    }

    @Override
    public void pay(Activity activity, String productName, String productDesc, int value, int param) {

        LogUtils.e(TAG, "pay---productName:" + productName + ", productDesc:" + productDesc + ", amount:" + value + ", param:" + param);

        // Payment needs the listener to be set up beforehand; without it this throws before any
        // dialog appears.
        if (mPayListener == null) {

            throw new NullPointerException("没有调用支付的初始化方法");
        }

        // 格式：是否可消耗(Y/N)*计费点
        if (!productDesc.contains("*")) {

            throw new NullPointerException("计费点参数格式错误");
        }

        // A limit of -1 keeps trailing empty parts, so 'Y*abc' gives 'Y' and 'abc' and 'Y*' gives
        // an empty code. 'N*abc*x' uses 'abc' and drops 'x'.
        String[] splitArray = productDesc.split("\\*", -1);

        String repeatable = splitArray[0];

        // The match is case-sensitive, so 'y*abc' is rejected.
        if ((!TextUtils.equals(repeatable, "Y")) && (!TextUtils.equals(repeatable, "N"))) {

            throw new NullPointerException("计费点参数是否可消耗配置错误");
        }

        String chargeCode = splitArray[1];

        // A new dialog replaces the stored one on each call; its callback keeps the parsed flag
        // and code for the purchase.
        mPayDialog = new PayDialog(activity, new PayDialogCallback(this, repeatable, chargeCode, activity));

        // Info is set before show() so that onStart displays it.
        mPayDialog.setPayInfo(productName, value, param);
        mPayDialog.show();
    }

    /**
     * Called by PayDialogCallback after the user confirms Alipay; param and the activity travel in
     * a fresh result callback.
     */
    final void aliPay(Activity mainActivity, Purchase purchase, int param) {

        LogUtils.e(TAG, "aliPay---param:" + param);

        HyDJ.getInstance().aliPay(mainActivity, purchase, new AliPayResultCallback(this, param, mainActivity));
    }

    /**
     * The WeChat counterpart of aliPay, with its own result callback.
     */
    final void wxPay(final Activity mainActivity, Purchase purchase, int param) {

        LogUtils.e(TAG, "wxPay---param:" + param);

        HyDJ.getInstance().wxPay(mainActivity, purchase, new WxPayResultCallback(this, param, mainActivity));
    }

    /**
     * The QQ counterpart of aliPay; results go to QqPayResultCallback.
     */
    final void qqPay(final Activity mainActivity, Purchase purchase, int param) {

        LogUtils.e(TAG, "qqPay---param:" + param);

        HyDJ.getInstance().qqPay(mainActivity, purchase, new QqPayResultCallback(this, param, mainActivity));
    }
}
