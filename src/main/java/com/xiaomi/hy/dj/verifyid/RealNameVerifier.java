/*
 * Runs a real-name verification check for the signed-in account and, depending on the server's
 * reply, either reports success to waiting listeners or opens MiVerifyActivity on a web
 * verification page. startVerify registers a listener in a static list shared by every instance
 * and by the static starters. A VerifyTask then queries the status off the main thread and handles
 * the reply on it. onVerifyResult stores configId and bgUrl on the instance before buildVerifyUrl
 * reads them. The two static starters skip the server query, build the page URL straight from a
 * given status code, and launch from the top activity that AntiSdk reports.
 */
package com.xiaomi.hy.dj.verifyid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.anti.AntiSdk;
import com.xiaomi.gamecenter.sdk.anti.callback.AntiAlertListener;
import com.xiaomi.gamecenter.sdk.anti.callback.AntiTimeRecord;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.utils.Client;
import com.xiaomi.hy.dj.OnRealNameVerifyProcessListener;
import com.xiaomi.hy.dj.config.SDKConfig;
import com.xiaomi.hy.dj.account.AccountInfo;
import com.xiaomi.hy.dj.stats.StatsReporter;
import com.xiaomi.hy.dj.model.ServiceToken;
import com.xiaomi.hy.dj.model.TokenManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameVerifier {

    protected static final String PROD_PAGE_URL = "https://static.realname.example/pages/realname/index.html?";
    protected static final String DEV_PAGE_URL = "http://dev.realname.example/boi/realname/index.html?";
    private Activity activity;
    private String appId;
    private String actionType;

    /**
     * Static, so listeners registered by any verifier or by the static starters accumulate
     * together until clearListeners empties the list. The success branches notify all of them at
     * once, including ones added by other pending verifications.
     */
    private static List<OnRealNameVerifyProcessListener> listeners = new ArrayList<OnRealNameVerifyProcessListener>();

    /**
     * The activity is used for the channel lookup, the package name and as the launch context for
     * the verification page; an actionType of "slogin" also turns on the AntiSdk setup in
     * onVerifyResult.
     */
    public RealNameVerifier(Activity activity, String currentAppId, String actionType) {
        this.activity = activity;
        this.appId = currentAppId;
        this.actionType = actionType;
    }

    /**
     * Adds the listener before starting the task, so it is in the list when onVerifyResult runs.
     * Each call starts its own task.
     */
    public void startVerify(OnRealNameVerifyProcessListener listener) {
        listeners.add(listener);
        new VerifyTask().execute();
    }

    /**
     * Filled from the server reply in onVerifyResult just before buildVerifyUrl runs; until then
     * configId is 0 and bgUrl is null, so the bgUrl parameter is left out.
     */
    private int configId;
    private String bgUrl;

    /**
     * Builds the page query string from the account fields, the channel and this instance's state.
     * Values are appended as they are, except bgUrl, which is URL-encoded. The debug flag picks
     * the page host, and pid always comes last, so every earlier parameter ends with '&'.
     */
    public String buildVerifyUrl(int status) {
        StringBuffer sb = new StringBuffer();
        sb.append(SDKConfig.isDebug() ? DEV_PAGE_URL : PROD_PAGE_URL);
        sb.append("fuid=" + AccountInfo.uid + "&");
        sb.append("cid=" + Client.getChannel(activity) + "&");
        sb.append("sid=" + AccountInfo.session + "&");
        sb.append("appid=" + appId + "&");
        sb.append("status=" + status + "&");
        sb.append("ua=" + Client.UA + "&");
        sb.append("ver=SDK_VISITOR_DJPAY_3.4.1&");
        sb.append("actionType=" + actionType + "&");
        sb.append("configId=" + configId + "&");
        // An empty or null bgUrl adds no parameter at all. UTF-8 is always available in Java, so
        // the catch only satisfies the checked exception; if it were reached, bgUrl would simply
        // be dropped.
        if(!TextUtils.isEmpty(bgUrl)){
            try {
                sb.append("bgUrl="+ URLEncoder.encode(bgUrl,"UTF-8") + "&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        sb.append("pid=7010");

        return sb.toString();
    }

    /**
     * doInBackground runs the request on a worker thread, and onPostExecute hands its string to
     * onVerifyResult on the main thread, where starting an activity and calling listeners happen.
     */
    private class VerifyTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params) {
            return requestVerifyStatus(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onVerifyResult(result);
        }

        /**
         * Returns the raw reply text, or an empty string when building or sending the request
         * throws; onVerifyResult treats that empty string as a failed request.
         */
        protected String requestVerifyStatus(Integer... params) {
            String verifyResult = "";
            try {
                MessageRequestNewVerifyId msg = new MessageRequestNewVerifyId(activity, actionType, appId, AccountInfo.uid, AccountInfo.session, AccountInfo.openId);

                msg.setDebug(SDKConfig.isDebug());
                verifyResult = msg.getVerifyStatus();
                Log.e("verify result=====", verifyResult);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return verifyResult;
        }

        /**
         * Turns the reply into a status code, then takes exactly one outcome: a match, a 407
         * reply, a failure code, or any other code, which opens the verification page.
         */
        protected void onVerifyResult(String result) {
            super.onPostExecute(result);

            int statusCode;
            boolean matchSuccess = false;

            MessageVerifyId msgVerify = null;
            // Negative codes are set locally: -1 for an empty reply, -2 for JSON that cannot be
            // parsed, and -3 when no message was parsed.
            if (TextUtils.isEmpty(result)) {
                statusCode = -1;
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    msgVerify = new MessageVerifyId(jsonObject);
                    statusCode = msgVerify.errCode;
                    matchSuccess = msgVerify.matchSuccess;

                    Log.e("verify errcode=====", String.valueOf(statusCode));
                } catch (JSONException e) {
                    e.printStackTrace();
                    statusCode = -2;
                }
            }

            // An empty reply and a JSON error both leave msgVerify null, so -1 and -2 are replaced
            // here and both cases reach the failure branch as -3.
            if (msgVerify == null) {
                statusCode = -3;
            }

            // Progress is closed for every listener before any branch runs, so it happens on every
            // outcome, including the one that opens the page and keeps the listeners registered.
            if (getListeners() != null) {
                for (OnRealNameVerifyProcessListener listener : getListeners()) {
                    listener.closeProgress();
                }
            }

            // Only the slogin action installs the AntiSdk alert listener and stores a time record;
            // other actions skip both steps.
            boolean isSlogin = "slogin".equals(actionType);

            if (isSlogin) {
                // The third argument is true only when the server returned 404.
                AntiAlertListener alertListener = new AntiAlertListener(appId,
                        activity.getPackageName(),
                        statusCode == 404,
                        true);
                AntiSdk.setAntiListener(alertListener);
            }

            // Built on every path, but stored only in the slogin cases of the match and 407
            // branches.
            AntiTimeRecord record = new AntiTimeRecord(String.valueOf(AccountInfo.uid),
                    String.valueOf(AccountInfo.openId), AccountInfo.session);

            // A match is checked before the status code, so a reply with matchSuccess true never
            // opens the page, whatever errCode it carries.
            if (matchSuccess) {
                if (isSlogin) {
                    record.setVerified(true);
                    AntiSdk.setTimeRecord(record);
                }
                // Unlike in the 407 branch, the user id is set here for every action type.
                AntiSdk.setUserId(activity.getPackageName());

                // 开启回调
                if (getListeners() != null) {
                    for (OnRealNameVerifyProcessListener listener : getListeners()) {
                        listener.onSuccess();
                    }
                    // Clearing after notifying keeps a later verification from calling these
                    // listeners again.
                    clearListeners();
                }
                return;
            }


            // 返回407时视为成功
            if (statusCode == 407) {
                if (isSlogin) {
                    // Recorded as not verified, in contrast to the match branch.
                    record.setVerified(false);
                    AntiSdk.setTimeRecord(record);
                    AntiSdk.setUserId(activity.getPackageName());
                }

                if (getListeners() != null) {
                    for (OnRealNameVerifyProcessListener listener : getListeners()) {
                        listener.onSuccess();
                    }
                    clearListeners();
                }
                return;
            }

            // 请求失败或返回406时不打开验证页面
            if (statusCode == -2 || statusCode == -1 || statusCode == -3 || statusCode == 406) {
                // Reports 2027 through StatsReporter, then calls onSuccess, so listeners hear
                // success here even though no match was made.
                StatsReporter.getInstance().report(2027);
                if (getListeners() != null) {
                    for (OnRealNameVerifyProcessListener listener : getListeners()) {
                        listener.onSuccess();
                    }
                    clearListeners();
                }
                return;
            }

            // 到验证页面
            configId = msgVerify.getConfigId();
            bgUrl = msgVerify.getBgUrl();

            String verifyUrl = buildVerifyUrl(statusCode);

            // The bundle carries the URL values again as separate entries, plus the package name
            // and openId, for MiVerifyActivity to read under these keys. Nothing is cleared on
            // this path, so the listeners stay registered.
            Bundle b = new Bundle();
            b.putString("_url", verifyUrl);
            b.putInt("_code", statusCode);
            b.putInt("_configId", configId);
            b.putString("_bgUrl", bgUrl);
            b.putString("_appId", appId);
            b.putString("_pkgName", activity.getPackageName());
            b.putString("_uId", AccountInfo.uid);
            b.putString("_session", AccountInfo.session);
            b.putString("_openId", AccountInfo.openId);
            b.putString("_actionType", actionType);

            Intent i = new Intent(activity, MiVerifyActivity.class);
            i.putExtra("_bundle_info", b);
            // Only this path sets the "from" extra; the static starters leave it out.
            i.putExtra("from", "verifyTask");
            activity.startActivity(i);
        }
    }

    public static List<OnRealNameVerifyProcessListener> getListeners() {
        return listeners;
    }

    public static void clearListeners() {
        listeners.clear();
    }

    /**
     * Opens the verification page directly with a status code from the caller, without querying
     * the server. It stops early through listener.onFailure when there is no top activity, no uid,
     * or no AntiSdk alert listener; in each of these cases the listener is not registered. The
     * context is used only for the channel lookup, and the page is started from the top activity.
     */
    public static void startVerifyWithStatus(Context context, String actionType, int statusCode, OnRealNameVerifyProcessListener listener) {
        Activity activity = AntiSdk.getTopActivity();

        if (activity == null) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }

        if (TextUtils.isEmpty(AccountInfo.uid)) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }


        // The appid parameter comes from this alert listener, such as the one onVerifyResult
        // installs for slogin actions, and not from an argument.
        AntiAlertListener alertListener = AntiSdk.getAntiListener();

        if (alertListener == null) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }

        if (listener != null) {
            listeners.add(listener);
        }

        StringBuffer sb = new StringBuffer();
        sb.append(SDKConfig.isDebug() ? DEV_PAGE_URL : PROD_PAGE_URL);
        sb.append("fuid=" + AccountInfo.uid + "&");
        sb.append("cid=" + Client.getChannel(context) + "&");
        sb.append("sid=" + AccountInfo.session + "&");
        // configId is fixed at 0 and no bgUrl is sent, unlike in buildVerifyUrl.
        sb.append("configId=" + 0 + "&");
        sb.append("appid=" + alertListener.getAppId() + "&");
        sb.append("ua=" + Client.UA + "&");
        sb.append("status=" + statusCode + "&");
        sb.append("ver=SDK_VISITOR_DJPAY_3.4.1&");
        sb.append("actionType=" + actionType + "&");
        sb.append("pid=7010");

        Bundle b = new Bundle();
        b.putString("_url", sb.toString());
        b.putInt("_code", statusCode);

        // _visitorMode is false on both static paths, and this bundle lacks the account fields
        // that the task path adds.
        b.putBoolean("_visitorMode", false);

        b.putString("_actionType", actionType);

        Intent intent = new Intent(activity, MiVerifyActivity.class);
        intent.putExtra("_bundle_info", b);
        activity.startActivity(intent);
    }

    /**
     * Works like startVerifyWithStatus, but takes fuid and sid from the stored ServiceToken for
     * pkgName instead of AccountInfo, and takes appId from the argument. It checks only for a top
     * activity, and pkgName is used only for the token lookup.
     */
    public static void startVerifyWithToken(Context context, String appId, String pkgName, String actionType, int code, OnRealNameVerifyProcessListener listener){
        Activity activity = AntiSdk.getTopActivity();
        if (activity == null) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(SDKConfig.isDebug() ? DEV_PAGE_URL : PROD_PAGE_URL);
        ServiceToken token = TokenManager.getInstance().getToken(context,pkgName);
        // With no token for the package, fuid and sid are left out of the URL entirely, and the
        // page opens anyway.
        if(token!=null){
            sb.append("fuid=" + token.getFuid() + "&");
            sb.append("sid=" + token.getSession()+ "&");
        }
        sb.append("cid=" + Client.getChannel(context) + "&");
        sb.append("configId=" + 0 + "&");
        sb.append("appid=" + appId + "&");
        sb.append("ua=" + Client.UA + "&");
        sb.append("status=" + code + "&");
        sb.append("ver=SDK_VISITOR_DJPAY_3.4.1&");
        sb.append("actionType=" + actionType + "&");
        sb.append("pid=7010");

        Bundle b = new Bundle();
        b.putString("_url", sb.toString());
        b.putInt("_code", code);
        b.putBoolean("_visitorMode", false);
        b.putString("_actionType", actionType);

        // Registered only after the top-activity check has passed, so the onFailure path never
        // leaves this listener in the list.
        if (listener != null) {
            listeners.add(listener);
        }

        Intent intent = new Intent(activity, MiVerifyActivity.class
        );
        intent.putExtra("_bundle_info", b);
        activity.startActivity(intent);
    }

}
