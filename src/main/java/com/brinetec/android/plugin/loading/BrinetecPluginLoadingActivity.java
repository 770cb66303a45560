/*
 * Hosts a plugin page in a WebView and acts as the native side of its JavaScript bridge. onCreate
 * builds a session that checks the launch extras. A state restored within the configured timeout
 * resumes with the saved key. A fresh start shows a tip and asks for phone and SMS permissions
 * before reporting the user agent. The session then drives the screen through PluginCallback:
 * setupPage builds the layout and bridge, loadPage configures the WebView and loads the template,
 * and onPageFinished injects the bridge script and sets pageLoaded. Page requests (PIN pad, text
 * and form input, camera photo, location) and incoming SMS are answered through jsBridge, and
 * sendResult broadcasts the final response.
 */
package com.brinetec.android.plugin.loading;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.support.v4.content.FileProvider;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brinetec.android.plugin.PluginContext;
import com.brinetec.android.plugin.bridge.JsBridge;
import com.brinetec.android.plugin.bridge.JsResponseUtil;
import com.brinetec.android.plugin.crypto.Base64Codec;
import com.brinetec.android.plugin.crypto.PinBlockCipher;
import com.brinetec.android.plugin.loading.contract.PluginCallback;
import com.brinetec.android.plugin.loading.contract.PluginSession;
import com.brinetec.android.plugin.pub.ErrorCode;
import com.brinetec.android.plugin.pub.BrinetecUtil;
import com.brinetec.android.plugin.pub.location.LocationHolder;
import com.brinetec.android.plugin.pub.location.OrgLocationService;
import com.brinetec.android.plugin.util.AsyncTaskRunner;
import com.brinetec.android.plugin.util.CommonUtil;
import com.brinetec.android.plugin.util.ImageUtil;
import com.brinetec.android.plugin.util.Logger;
import com.brinetec.android.plugin.util.PhotoFileUtil;
import com.brinetec.android.plugin.util.ResourceUtil;
import com.brinetec.android.plugin.util.ValueUtil;
import com.brinetec.android.plugin.view.DialogManager;
import com.brinetec.android.plugin.view.FormInputWindow;
import com.brinetec.android.plugin.view.PinPadWindow;
import com.brinetec.android.plugin.view.TextInputWindow;
import com.brinetec.android.plugin.web.resource.ResourceInterceptor;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The session calls back into this activity through PluginCallback, and the activity owns every
 * view, window and receiver below until onDestroy.
 */
public class BrinetecPluginLoadingActivity extends Activity implements PluginCallback {

    /**
     * Parent for the popup windows' showAtLocation calls; it stays null until setupPage runs
     * buildLayout.
     */
    private LinearLayout rootLayout;
    /**
     * Null until buildLayout runs, so reportUserAgent and the photo success path check it first.
     */
    private WebView webView;

    /**
     * Created first in onCreate; validation, resume, user-agent saving, dispatch, clear and
     * release all go through it.
     */
    private PluginSession session;
    /**
     * Built by createBridge after the WebView exists; onKeyDown intercepts Back only once this is
     * set and the page has loaded.
     */
    private JsBridge jsBridge;

    /**
     * Each popup is built on its first request and reused afterwards through update, so its
     * listener is attached once.
     */
    private PinPadWindow pinPadWindow;
    private TextInputWindow textInputWindow;
    private FormInputWindow formInputWindow;

    /**
     * Target file the camera app writes into; capturePhoto sets it and onActivityResult reads it.
     */
    private File photoFile;
    /**
     * Only one photo request is tracked, and a new requestPhoto overwrites the id of any earlier
     * one.
     */
    private String photoCallbackId;
    /**
     * Kept so onDestroy can cancel compression that is still running.
     */
    private AsyncTaskRunner<Map<String, String>> photoTask;
    /**
     * Registered lazily by startLocation; onDestroy unregisters it and nulls it.
     */
    private LocationReceiver locationReceiver;
    /**
     * Registered only after the launch extras pass validation, so it is still null when validation
     * fails.
     */
    private SmsReceiver smsReceiver;
    /**
     * Set only in onPageFinished; it gates Back handling and SMS forwarding so that no handler is
     * called before the bridge script is injected.
     */
    private boolean pageLoaded;

    /**
     * Request codes that separate results in onActivityResult and onRequestPermissionsResult.
     */
    private static final int REQUEST_PHOTO = 99;
    private static final int REQUEST_PHONE_PERMISSION = 101;
    private static final int REQUEST_CAMERA_PERMISSION = 102;
    private static final int REQUEST_LOCATION_PERMISSION = 103;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session must exist before restoreOrStart, which validates the intent through it.
        createSession();
        restoreOrStart(savedInstanceState);
    }

    private void createSession() {
        this.session = new PluginSessionImpl(this, PluginConfig.getInstance());
    }

    private void restoreOrStart(Bundle savedInstanceState) {
        // Window features have to be requested before any content view is set, and buildLayout
        // sets the content view later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        PluginContext.attach(this);

        // A launch bundle that fails validation stops setup here, so neither receiver is
        // registered and onDestroy's null checks cover that case.
        if (!session.validateIntent(getIntent().getExtras())) {
            return;
        }
        smsReceiver = new SmsReceiver();
        registerReceiver(smsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));

        // A non-null bundle means the activity was recreated, and its saved timestamp decides
        // whether the old session can continue.
        if (savedInstanceState != null) {
            long saveTime = savedInstanceState.getLong("saveStateTime");

            // ClientErrOutTime is read in minutes. A missing or non-numeric value keeps the
            // 30-minute default. For example, "10" gives 10 * 60 * 1000 = 600000 ms.
            String timeoutMinutes = BrinetecUtil.getConfig(this, "ClientErrOutTime");
            int timeout = 30;
            try {
                timeout = Integer.parseInt(timeoutMinutes);
            } catch (Exception e) {
                e.printStackTrace();
            }

            long timeoutMillis = timeout * 60 * 1000;
            long currentTime = System.currentTimeMillis();
            // A saved state older than the limit is abandoned: PES0023 is logged, a toast is shown
            // and the activity finishes without resuming.
            if (currentTime - saveTime > timeoutMillis) {
                CommonUtil.logError(ErrorCode.PES0023.getCode(), ErrorCode.PES0023.getDescription());
                Toast.makeText(PluginContext.getContext(), ErrorCode.PES0023.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // Hands back the Base64 string that onSaveInstanceState built from getDesKey before
            // the session resumes.
            BrinetecUtil.setDesKey(savedInstanceState.getString("commDesKey"));
            showTip("brinetec_tip_searchordering");
            // Skips the permission and user-agent steps and lets the session continue from where
            // it was.
            notifyReady();
        } else {
            showTip("brinetec_tip_initializing");
            // The user agent is reported at once only if all three permissions are already held.
            // Otherwise onRequestPermissionsResult reports it after the dialog, whether or not the
            // permissions were granted.
            if (CommonUtil.checkPermissions(this, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS)) {
                reportUserAgent();
            } else {
                CommonUtil.requestPermissions(this, REQUEST_PHONE_PERMISSION, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS});
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to handleBack, which closes open popups or passes pageBack to the page.
        // If that throws, PES0027 is logged and the key falls through to the default Back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && jsBridge != null && pageLoaded) {
            try {
                handleBack();
                return true;
            } catch (Exception e) {
                CommonUtil.logError(ErrorCode.PES0027.getCode(), ErrorCode.PES0027.getDescription(), e);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the loading tip so it does not stay on screen while the activity is in the
        // background.
        hideTip();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only a compression that has not finished, so its callback does not answer into a
        // destroyed page.
        if (photoTask != null && photoTask.getStatus() != AsyncTask.Status.FINISHED) {
            photoTask.cancel(true);
        }
        // Stops the location service if it is running, before the receiver that listens to it is
        // unregistered.
        stopLocation();

        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }

        // The session is released last, after every receiver that could still call into it is
        // gone.
        session.release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // The timestamp and the encoded key are the two values restoreOrStart reads back. A
            // failure here is only logged.
            outState.putLong("saveStateTime", new Date().getTime());
            outState.putString("commDesKey", Base64Codec.encode(BrinetecUtil.getDesKey()));
        } catch (Exception e) {
            Logger.error(CommonUtil.getStackTrace(e));
        }
    }

    /**
     * Compresses the captured photo off the main thread, then answers the pending
     * photoCallbackId. Code 0 carries the file path and a data URI; code 1 carries empty fields.
     */
    private void uploadPhoto(File photo) {
        // A new runner is made for each photo; the field keeps the latest one so onDestroy can
        // cancel it.
        photoTask = new AsyncTaskRunner<>();
        photoTask.start(new AsyncTaskRunner.TaskCallback<List<Map<String, String>>>() {
            @Override
            public void onSuccess(List<Map<String, String>> result) {
                // An empty result list or a null first entry answers the page with code 1 and
                // empty path and data.
                if (ValueUtil.isEmpty(result) || result.get(0) == null) {
                    jsBridge.respond(photoCallbackId, 1, JsResponseUtil.getStr(webView, "brinetec_tip_jsbridge_success"), "", "");
                } else {
                    Map<String, String> data = result.get(0);
                    String base64Str = data.get("base64");
                    String filePath = data.get("filePath");
                    // Prefixes the Base64 text so the page can use it directly as an image source.
                    String picData = "data:image/jpg;base64," + base64Str;

                    // The success response is sent only when the WebView exists, but the Base64
                    // string is stored either way.
                    if (webView != null) {
                        jsBridge.respond(photoCallbackId, 0, JsResponseUtil.getStr(webView, "brinetec_tip_jsbridge_success"), filePath, picData);
                    }
                    // The Base64 string is also kept in BrinetecUtil for later use.
                    BrinetecUtil.setPhotoBase64(base64Str);
                }
            }

            @Override
            public void onError(Exception e) {
                // Any failure in compression or encoding answers with code 1 and empty fields, so
                // the page's callback still fires.
                jsBridge.respond(photoCallbackId, 1, JsResponseUtil.getStr(webView, "brinetec_tip_jsbridge_success"), "", "");
            }
        }, new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() throws Exception {
                return loadPhoto();
            }

            // Runs on the worker thread. It names a new file in the photo directory with ".jpg"
            // appended, and compressToFile returns the file it actually wrote. That file is then
            // decoded and Base64-encoded into the result map.
            public Map<String, String> loadPhoto() throws Exception {
                File smallFile = new File(PhotoFileUtil.getPhotoDir(getApplicationContext()), PhotoFileUtil.newFileName());
                String filePath = smallFile.getAbsolutePath() + ".jpg";
                smallFile = ImageUtil.compressToFile(filePath, photo);

                Bitmap bitmap = BitmapFactory.decodeFile(smallFile.getAbsolutePath());
                Map<String, String> data = new HashMap<>();
                data.put("filePath", smallFile.getAbsolutePath());
                data.put("base64", ImageUtil.toBase64(bitmap));
                return data;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the photo request code is handled here. A cancelled capture or a missing photoFile
        // answers code 1 with the cancel message.
        if (requestCode == REQUEST_PHOTO) {
            if (resultCode == RESULT_OK && photoFile != null) {
                uploadPhoto(photoFile);
            } else {
                jsBridge.respond(photoCallbackId, 1, JsResponseUtil.getStr(webView, "brinetec_tip_taskphotocancle"), "", "");
            }
        }
    }

    @Override
    public void sendResult(String result) {
        // The session is cleared before the broadcast goes out. Any exception is only logged, so
        // the result is then not sent.
        try {
            session.clear();

            Intent intent = new Intent();
            // The result rides under the "upPay.Rsp" extra, to the action the session supplies,
            // with the default category added.
            intent.putExtra("upPay.Rsp", result);
            intent.setAction(session.getAction());
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            sendBroadcast(intent);
        } catch (Exception e) {
            Logger.error("exitSession error");
        }
    }

    @Override
    public void reportUserAgentSafely() {
        // WebView settings must be read on the UI thread, so calls from other threads are posted
        // there.
        if (CommonUtil.isMainThread()) {
            reportUserAgent();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reportUserAgent();
                }
            });
        }
    }

    @Override
    public String handleBack() {
        JSONObject result;
        // If any popup is visible, every visible one is dismissed and the page is not told. Only
        // when none is showing is pageBack sent to the page.
        if ((pinPadWindow != null && pinPadWindow.isShowing())
                || (formInputWindow != null && formInputWindow.isShowing())
                || (textInputWindow != null && textInputWindow.isShowing())) {

            if (pinPadWindow != null && pinPadWindow.isShowing()) {
                pinPadWindow.dismiss();
            }

            if (formInputWindow != null && formInputWindow.isShowing()) {
                formInputWindow.dismiss();
            }

            if (textInputWindow != null && textInputWindow.isShowing()) {
                textInputWindow.dismiss();
            }
            // Both branches build the same success JSON, so the caller cannot tell a dismissed
            // popup from a page back. An empty string is returned only if getJSONObject gives
            // null.
            result = JsResponseUtil.getJSONObject(0, JsResponseUtil.getStr(webView, "brinetec_tip_jsbridge_success"));
        } else {
            jsBridge.callHandler("pageBack", null, null);
            result = JsResponseUtil.getJSONObject(0, JsResponseUtil.getStr(webView, "brinetec_tip_jsbridge_success"));
        }

        if (result != null) {
            return result.toString();
        }
        return "";
    }

    @Override
    public void dispatchCall(JSONObject data, String callbackId) {
        // Every bridge call the page makes is handed to the session together with the bridge, so
        // that the session can answer it.
        session.dispatch(jsBridge, data, callbackId);
    }

    @Override
    public void showPinPad(JSONObject data, String callbackId) {
        try {
            // minlen, maxlen and orderId are all required. A missing key raises JSONException,
            // which logs PES0024 and shows the error dialog whose button exits the plugin.
            int minlen = data.getInt("minlen");
            int maxlen = data.getInt("maxlen");
            String orderId = data.getString("orderId");
            // The orientation is passed only when the window is first built, because update takes
            // no orientation.
            int screenDirect = getResources().getConfiguration().orientation;
            if (pinPadWindow == null) {
                pinPadWindow = new PinPadWindow(this, minlen, maxlen, orderId, screenDirect, callbackId);
                pinPadWindow.setListener(new PinPadWindow.PinPadListener() {
                    @Override
                    public void onComplete(String callbackId, String orderId, String pwd, String cardNo4, String cardId) {
                        // Two-digit length prefix, the value, then the order id
                        String pwdStr = cardNo4 + pwd + cardId;
                        if (pwdStr.length() < 10) {
                            pwdStr = "0" + pwdStr.length() + pwdStr + orderId;
                        } else {
                            pwdStr = pwdStr.length() + "" + pwdStr + orderId;
                        }

                        // The padded string is encrypted with the PinPKey value from storage.
                        String key = BrinetecUtil.getStoredValue(getApplicationContext(), "PinPKey");
                        pwdStr = PinBlockCipher.encrypt(key, pwdStr);

                        // An empty cipher result is reported as failure with length 0. Success
                        // reports the cardId length together with the cipher text.
                        if (TextUtils.isEmpty(pwdStr)) {
                            jsBridge.respond(callbackId, 1, JsResponseUtil.getStr(webView, "brinetec_tip_jsbridge_faile"), 0, "");
                        } else {
                            jsBridge.respond(callbackId, 0, JsResponseUtil.getStr(webView, "brinetec_tip_jsbridge_success"), cardId.length(), pwdStr);
                        }
                    }
                });
            } else {
                pinPadWindow.update(minlen, maxlen, orderId, callbackId);
            }

            // Showing is skipped while the activity is finishing, because its window may already
            // be gone.
            if (!isFinishing()) {
                pinPadWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
            }

        } catch (JSONException e) {
            CommonUtil.logError(ErrorCode.PES0024.getCode(), ErrorCode.PES0024.getDescription(), e);
            showError(ErrorCode.PES0024.getDescription());
            e.printStackTrace();
        }
    }

    @Override
    public void showTextInput(JSONObject data, String callbackId) {
        try {
            // Same flow as the PIN pad, but PES0025 is used and the failure is also written to the
            // Logger.
            int minlen = data.getInt("minlen");
            int maxlen = data.getInt("maxlen");
            String orderId = data.getString("orderId");
            int screenDirect = getResources().getConfiguration().orientation;
            if (textInputWindow == null) {
                textInputWindow = new TextInputWindow(this, minlen, maxlen, orderId, screenDirect, callbackId);
                textInputWindow.setListener(new TextInputWindow.TextInputListener() {
                    @Override
                    public void onComplete(String callbackId, String orderId, String pwd) {
                        // Two-digit length prefix, the value, then the order id
                        String pwdStr = pwd;
                        if (pwdStr.length() < 10) {
                            pwdStr = "0" + pwdStr.length() + pwdStr + orderId;
                        } else {
                            pwdStr = pwdStr.length() + "" + pwdStr + orderId;
                        }

                        String key = BrinetecUtil.getStoredValue(getApplicationContext(), "PinPKey");
                        pwdStr = PinBlockCipher.encrypt(key, pwdStr);
                        if (TextUtils.isEmpty(pwdStr)) {
                            jsBridge.respond(callbackId, 1, JsResponseUtil.getStr(webView, "brinetec_tip_jsbridge_faile"), 0, "");
                        } else {
                            // Reports the length of the plain value, not the length of the
                            // encrypted string.
                            jsBridge.respond(callbackId, 0, JsResponseUtil.getStr(webView, "brinetec_tip_jsbridge_success"), pwd.length(), pwdStr);
                        }
                    }
                });
            } else {
                textInputWindow.update(minlen, maxlen, orderId, callbackId);
            }

            if (!isFinishing()) {
                textInputWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
            }
        } catch (JSONException e) {
            Logger.error(CommonUtil.getStackTrace(e));
            CommonUtil.logError(ErrorCode.PES0025.getCode(), ErrorCode.PES0025.getDescription(), e);
            showError(ErrorCode.PES0025.getDescription());
        }
    }

    @Override
    public void showFormInput(JSONObject data, String callbackId) {
        try {
            // All six keys are required; any missing one goes to the PES0026 branch.
            int minlen = data.getInt("minlen");
            int maxlen = data.getInt("maxlen");
            String title = data.getString("title");
            boolean xEnable = data.getBoolean("xEnabled");
            boolean formatFlag = data.getBoolean("formatFlag");
            String defaultVal = data.getString("defaultVal");

            int screenDirect = getResources().getConfiguration().orientation;
            if (formInputWindow == null) {
                formInputWindow = new FormInputWindow(this, minlen, maxlen, screenDirect, title, defaultVal, xEnable, formatFlag, callbackId);
                formInputWindow.setListener(new FormInputWindow.FormInputListener() {
                    @Override
                    public void onComplete(String callbackId, String result) {
                        // The form result goes back to the page as it is, without the padding and
                        // encryption used by the PIN and text windows.
                        jsBridge.respond(callbackId, 0, JsResponseUtil.getStr(webView, "brinetec_tip_jsbridge_success"), result);
                    }
                });
            } else {
                formInputWindow.update(minlen, maxlen, title, xEnable, formatFlag, defaultVal, callbackId);
            }

            if (!isFinishing()) {
                formInputWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CommonUtil.logError(ErrorCode.PES0026.getCode(), ErrorCode.PES0026.getDescription(), e);
            showError(ErrorCode.PES0026.getDescription());
        }
    }

    @Override
    public void requestPhoto(JSONObject data, String callbackId) {
        // The request data is not used. The callback id is stored first so that every later
        // success, cancel or error path can answer it.
        photoCallbackId = callbackId;
        capturePhoto();
    }

    @Override
    public boolean setupPage(String screenDirect) {
        try {
            // The order matters: the orientation is set, then the layout creates the WebView, and
            // only then can the bridge wrap it. Any exception logs PES0028, shows the exit dialog
            // and returns false.
            setOrientation(screenDirect);
            buildLayout();
            createBridge();
            return true;
        } catch (Exception e) {
            CommonUtil.logError(ErrorCode.PES0028.getCode(), ErrorCode.PES0028.getDescription(), e);
        }

        showError(ErrorCode.PES0028.getDescription());
        return false;
    }

    private void setOrientation(String direction) {
        // Any value other than "land", null included, gives portrait.
        if ("land".equals(direction)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void buildLayout() {
        rootLayout = new LinearLayout(this);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setBackgroundColor(getResources().getColor(android.R.color.white));

        webView = new WebView(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            webView.setFitsSystemWindows(true);
        }

        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.requestFocus(View.FOCUS_DOWN);
        // A tap on a WebView that has no focus requests focus again. Returning false leaves the
        // touch to the WebView's own handling.
        webView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });
        rootLayout.addView(webView);
        // The root layout becomes the content view here, after the title feature was requested in
        // restoreOrStart.
        setContentView(rootLayout);
    }

    private void createBridge() {
        jsBridge = new JsBridge(webView);
        // "mybridge" is also the JavaScript interface name in configureWebView and the object the
        // injected script calls, so all three must match.
        jsBridge.register("mybridge", JsResponseUtil.class);
    }

    /**
     * Called from loadPage, so jsBridge must already exist from setupPage when the interface is
     * added.
     */
    private void configureWebView() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize,
                                                long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Any database quota overflow is answered with 1024 * 1024 * 5 = 5242880 bytes.
                quotaUpdater.updateQuota(1024 * 1024 * 5);
            }
        });
        webView.setWebViewClient(new BrinetecWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(jsBridge, "mybridge");
    }

    private void reportUserAgent() {
        // Does nothing while the WebView has not been built yet.
        if (webView != null) {
            String userAgent = webView.getSettings().getUserAgentString();
            session.saveUserAgent(userAgent);
        }
    }

    private void notifyReady() {
        session.resume();
    }

    private void notifySms(String sms) {
        // An SMS that arrives before the page has loaded is dropped and not queued.
        if (!pageLoaded) {
            return;
        }

        jsBridge.callHandler("receiveSMS", sms, null);
    }

    @Override
    public void showError(String message) {
        // The negated platform constant is only used as this dialog's key, and dismiss uses the
        // same key. The button closes the dialog and exits the plugin.
        DialogManager.getInstance().show(this, -android.R.attr.checked, false, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().dismiss(-android.R.attr.checked);
                BrinetecUtil.exitPlugin(BrinetecPluginLoadingActivity.this);
            }
        });
    }

    private void showTip(String resName) {
        // The tip uses a different key from showError, so hideTip clears only the tip and leaves
        // an error dialog open.
        String msg = ResourceUtil.getString(this, resName);
        DialogManager.getInstance().show(this, -android.R.attr.format, false, msg);
    }

    @Override
    public void hideTip() {
        DialogManager.getInstance().dismiss(-android.R.attr.format);
    }

    @Override
    public void requestLocation() {
        // If the permissions are missing, they are requested. When the user grants them,
        // onRequestPermissionsResult calls this method again.
        if (CommonUtil.checkPermissions(PluginContext.getContext(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            startLocation();
        } else {
            CommonUtil.requestPermissions(this, REQUEST_LOCATION_PERMISSION, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        }
    }

    private void startLocation() {
        // The permission check is repeated; the service is started only if it is not running, and
        // the receiver is registered only once.
        if (CommonUtil.checkPermissions(PluginContext.getContext(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (!CommonUtil.isServiceRunning(getApplicationContext(), OrgLocationService.class)) {
                Intent intent = new Intent(this, OrgLocationService.class);
                startService(intent);
            }

            if (locationReceiver == null) {
                locationReceiver = new LocationReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("brinetec.org.location.action");
                registerReceiver(locationReceiver, filter);
            }
        }
    }

    /**
     * Only stops the service; onDestroy unregisters the receiver separately.
     */
    public void stopLocation() {
        if (CommonUtil.isServiceRunning(getApplicationContext(), OrgLocationService.class)) {
            stopService(new Intent(getApplicationContext(), OrgLocationService.class));
        }
    }

    private void capturePhoto() {
        try {
            // Without camera and storage permissions, only the request is made. When they are
            // granted, onRequestPermissionsResult calls this method again.
            if (!CommonUtil.checkPermissions(getApplicationContext(),
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                CommonUtil.requestPermissions(this, REQUEST_CAMERA_PERMISSION, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
            } else {
                // If external storage is not ready, no camera intent is started and the pending
                // photo callback gets no answer from here.
                if (ValueUtil.isSdCardReady()) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    photoFile = new File(PhotoFileUtil.getPhotoDir(this), PhotoFileUtil.newFileName() + ".jpg");
                    // From Android N on, the file is shared as a FileProvider content URI under
                    // "<package>.provider" with read and write grants. Older versions pass a plain
                    // file URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    }
                    startActivityForResult(intent, REQUEST_PHOTO);
                }
            }
        } catch (Exception e) {
            // Any exception while preparing or starting the camera answers code 1 with the photo
            // error message.
            jsBridge.respond(photoCallbackId, 1, JsResponseUtil.getStr(webView, "brinetec_tip_taskphotoerr"), "", "");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PHONE_PERMISSION:
                // The user agent is reported whether or not the phone and SMS permissions were
                // granted.
                reportUserAgent();
                break;
            case REQUEST_CAMERA_PERMISSION:
                // Granting all permissions retries the capture; any denial shows a toast and
                // leaves the photo callback unanswered.
                if (CommonUtil.isAllGranted(grantResults)) {
                    capturePhoto();
                } else {
                    Toast.makeText(getApplicationContext(),
                            ResourceUtil.getString(PluginContext.getContext(), "brinetec_tip_needpermissiontip"),
                            Toast.LENGTH_LONG).show();
                }
                break;
            case REQUEST_LOCATION_PERMISSION:
                if (CommonUtil.isAllGranted(grantResults)) {
                    requestLocation();
                } else {
                    Toast.makeText(getApplicationContext(),
                            ResourceUtil.getString(PluginContext.getContext(), "brinetec_tip_locationtip"),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Request codes not listed above go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

        }
    }

    @Override
    public void loadPage(String tpl) {
        // The client, the JavaScript settings and the bridge interface are set just before
        // loading, so the first page already has them.
        configureWebView();
        // The template is loaded as HTML with the configured base URL as both the base and the
        // history URL, so relative resources resolve against it.
        webView.loadDataWithBaseURL(BrinetecUtil.getBaseUrl(), tpl, "text/html", "utf-8", BrinetecUtil.getBaseUrl());
    }

    private class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing coordinate extras default to 0. The values are written into the shared
            // LocationHolder singleton and not passed to the page.
            if (TextUtils.equals(intent.getAction(), "brinetec.org.location.action")) {
                double latitude = intent.getDoubleExtra("loc_Latitude", 0);
                double longitude = intent.getDoubleExtra("loc_Longitude", 0);
                Logger.debug("Android longtude:" + longitude + "-latitude" + latitude);

                LocationHolder locationHolder = LocationHolder.getInstance();
                locationHolder.latitude = latitude;
                locationHolder.longitude = longitude;
            }
        }
    }

    private class SmsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            StringBuilder sms = new StringBuilder();
            // The bodies of all message parts in the broadcast are joined in order and sent to the
            // page as one string.
            for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
                sms.append(message.getMessageBody());
            }
            notifySms(sms.toString());
        }
    }

    /**
     * Routes resource loading, runs the bridge script after each page load, rejects certificate
     * errors and keeps every navigation inside this WebView.
     */
    private class BrinetecWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // On KitKat and earlier, requests are served by ResourceInterceptor; later versions
            // use the default loading.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                return ResourceInterceptor.intercept(request.getUrl());
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // On KitKat and earlier, data: URLs are left to the default loading and every other
            // URL goes to the interceptor.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && !url.startsWith("data:")) {
                return ResourceInterceptor.intercept(Uri.parse(url));
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Bridge script exposing WebViewJavascriptBridge on top of the "mybridge" interface
            StringBuilder jsBuf = new StringBuilder();
            // callHandler stores the page callback under an incrementing index and passes that
            // index as a string id to mybridge.callHandler, with the data turned into JSON.
            jsBuf.append("var funcs=[]; \r\n");
            jsBuf.append("var index=0;\r\n");
            jsBuf.append("var WebViewJavascriptBridge={};\r\n");
            jsBuf.append("WebViewJavascriptBridge.callHandler=function(handleName,data,callback){\r\n");
            jsBuf.append("\tindex++; \r\n");
            jsBuf.append("\tfuncs[index] = callback;\r\n");
            jsBuf.append("\tmybridge.callHandler(handleName,JSON.stringify(data),index+'');\r\n");
            jsBuf.append("}\r\n");

            // syn is the synchronous call. Undefined data sends only the handler name, objects are
            // turned into JSON, and any other value is passed as it is. The return value is parsed
            // as JSON.
            jsBuf.append("WebViewJavascriptBridge.syn=function(handleName,data){\r\n");
            jsBuf.append("\tif(data==undefined){\r\n");
            jsBuf.append("\t\treturn JSON.parse(mybridge.syn(handleName));\r\n");
            jsBuf.append("\t}else if(typeof(data)=='object'){\r\n");
            jsBuf.append("\t\treturn JSON.parse(mybridge.syn(handleName,JSON.stringify(data)));\r\n");
            jsBuf.append("\t}else{\r\n");
            jsBuf.append("\t\treturn JSON.parse(mybridge.syn(handleName,data));\r\n");
            jsBuf.append("\t}\r\n");
            jsBuf.append("}\r\n");

            // A fixed slot at "1000000" sets the #previewPic image source from its data argument,
            // using a $ function from the page.
            jsBuf.append("funcs[1000000+\"\"] = function(errCode, errMsg,fileName,data){\r\n");
            jsBuf.append("\t$(\"#previewPic\").attr(\"src\",data);\r\n");
            jsBuf.append("}\r\n");
            // Calls onPluginStart only when the page defines it as a function.
            jsBuf.append("if(onPluginStart && typeof(onPluginStart)=='function'){\r\n");
            jsBuf.append("\tonPluginStart();\r\n");
            jsBuf.append("}\r\n");

            // evaluateJavascript is used from KitKat on. Earlier versions, and one named device
            // model on KitKat, inject the script through loadUrl with a javascript: prefix.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && Build.MODEL.equals("HUAWEI C8813")) {
                    view.loadUrl("javascript:" + jsBuf);
                } else {
                    view.evaluateJavascript("javascript:" + jsBuf, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            onResult(value);
                        }

                        public void onResult(String value) {

                        }
                    });
                }
            } else {
                view.loadUrl("javascript:" + jsBuf);
            }
            // pageLoaded is set without waiting for the script's result; from then on Back
            // handling and SMS forwarding are active.
            pageLoaded = true;
            if (!BrinetecPluginLoadingActivity.this.isFinishing()) {
                hideTip();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start shows the loading tip, and onPageFinished hides it.
            if (!BrinetecPluginLoadingActivity.this.isFinishing()) {
                showTip("brinetec_tip_loadpage");
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load, with no fallback.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true means the WebView never navigates on its own. javascript: URLs above
            // API 18 are evaluated, except on the named KitKat model, and every other URL is
            // loaded again in this same view.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 && url.startsWith("javascript:")) {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && Build.MODEL.equals("HUAWEI C8813")) {
                    view.loadUrl(url);
                } else {
                    view.evaluateJavascript(url, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            onResult(value);
                        }

                        public void onResult(String value) {

                        }
                    });
                }
            } else {
                view.loadUrl(url);
            }

            return true;
        }
    }

    public static void openSdkLog(boolean isLog) {
        // Turns the Logger on or off for the whole plugin.
        Logger.setEnabled(isLog);
    }

    public static String getVersionName() {
        // Returns a fixed version string.
        return "2.2.3";
    }
}
