/*
 * Drives the plugin loading activity under Robolectric and plays the web page's part by hand.
 * start builds the activity and finds its WebView, tests raise the WebView client's page events
 * themselves, and pageCalls invokes the "mybridge" interface as the page script would, then idles
 * the main looper. The activity answers by evaluating script that calls funcs[callbackId](...),
 * which answer parses back into a JSON array, and decrypt checks encrypted inputs with the stored
 * "PinPKey". The controller, activity and WebView fields are set by start and read by every
 * helper, so start must come first.
 */
package com.brinetec.android.plugin.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinetec.android.plugin.bridge.JsBridge;
import com.brinetec.android.plugin.pub.BrinetecUtil;
import com.brinetec.android.plugin.pub.location.OrgLocationService;
import com.brinetec.android.plugin.util.PhotoFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrinetecPluginLoadingActivityTest {

    private static final String ACTION = "com.example.game.PAY_RESULT";

    private Application app;
    private ActivityController<BrinetecPluginLoadingActivity> controller;
    private Activity activity;
    private WebView webView;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Ends the screen as Android does, which hides its tip and lets go of its receivers. */
    @After
    public void tearDown() {
        // Acts on the controller from the last start call, so each test must call start at least
        // once.
        controller.pause().stop().destroy();
    }

    /** The launch the README shows: the result action, the order and the screen direction. */
    private static Intent launchIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrinetecPluginLoadingActivity.class);
        intent.putExtra("action", ACTION);
        intent.putExtra("orderId", "o1");
        intent.putExtra("screenDirect", "port");
        return intent;
    }

    private void start(Bundle saved) {
        // The saved bundle goes to onCreate; an activity that finishes there, as an expired
        // session does, is taken no further and its WebView is not looked up.
        controller = Robolectric.buildActivity(BrinetecPluginLoadingActivity.class, launchIntent());
        controller.create(saved);
        activity = controller.get();
        if (!activity.isFinishing()) {
            controller.start().resume().visible();
            // The WebView is taken as the first child of the layout root, so the activity's layout
            // must put it first.
            ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            webView = (WebView) root.getChildAt(0);
        }
    }

    /** Started with the phone and SMS permissions held, and the page loaded. */
    private void startPage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
        start(null);
        // Robolectric's WebView loads nothing and raises no client events, so the page-finished
        // event that brings in the bridge script is raised here.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, BrinetecUtil.getBaseUrl());
    }

    /** The page calls a native handler, as the injected script does. */
    private void pageCalls(String handler, String data, String callbackId) {
        // Data goes as a JSON string and the callback id as a string, the shapes the injected
        // script passes to mybridge.callHandler.
        bridge().callHandler(handler, data, callbackId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsBridge bridge() {
        return (JsBridge) shadowOf(webView).getJavascriptInterface("mybridge");
    }

    private String lastJs() {
        // Holds only the latest evaluated script, so an answer must be read before another call
        // evaluates more.
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /**
     * Depth-first search for the first TextView, button labels included, whose text equals the
     * string exactly; null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Expects an EditText as a direct child of the popup's content view; the loop stops only on
     * finding one.
     */
    private static EditText field(PopupWindow window) {
        for (int i = 0; ; i++) {
            View child = ((ViewGroup) window.getContentView()).getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }
    }

    private static void click(PopupWindow window, String text) {
        find(window.getContentView(), text).performClick();
    }

    private PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    /** The arguments of the page callback that the last evaluated script runs. */
    private JSONArray answer(String callbackId) throws JSONException {
        String js = lastJs();
        String head = "funcs[\"" + callbackId + "\"](";
        assertTrue(js, js.contains(head));
        // Takes the text between the last call head and the last ");}" and wraps it in brackets:
        // funcs["12"](1,"Failed",0,""); gives the array [1,"Failed",0,""].
        return new JSONArray("[" + js.substring(js.lastIndexOf(head) + head.length(), js.lastIndexOf(");}")) + "]");
    }

    private String decrypt(String base64) throws Exception {
        // The key is stored as Base64 text; the cipher is triple DES in ECB mode with PKCS5
        // padding, and key and ciphertext are both decoded without line wrapping.
        String key = BrinetecUtil.getStoredValue(app, "PinPKey");
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "DESede"));
        return new String(cipher.doFinal(Base64.decode(base64, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    @Test
    public void pageLoadsAfterThePermissionAnswerAndItsBridgeIsSetUp() {
        // No permissions are granted here, so the activity asks for them and holds the page back.
        start(null);
        // Phone and SMS permissions are asked for first; the page comes once they are answered.
        assertNull(shadowOf(webView).getLastLoadDataWithBaseURL());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // All three are refused with -1, PackageManager.PERMISSION_DENIED, and the page still
        // loads.
        activity.onRequestPermissionsResult(101, asked, new int[]{-1, -1, -1});

        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertEquals(BrinetecUtil.getBaseUrl(), page.baseUrl);
        assertTrue(page.data.contains("function onPluginStart"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(bridge());

        // Page start shows the loading dialog; page finish hides it and evaluates one script that
        // both defines the bridge helper and calls onPluginStart, since both checks read the same
        // last script.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, page.baseUrl, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page.baseUrl);
        assertTrue(lastJs().contains("mybridge.callHandler(handleName,JSON.stringify(data),index+'')"));
        assertTrue(lastJs().contains("onPluginStart();"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The page can read the plugin's texts through syn.
        assertEquals("\"Success\"", bridge().syn("getStr", "brinetec_tip_jsbridge_success"));
    }

    @Test
    public void pinPadEntryReachesThePageEncrypted() throws Exception {
        startPage();
        pageCalls("showPinPad", "{\"minlen\":6,\"maxlen\":6,\"orderId\":\"o1\"}", "3");
        PopupWindow pad = popup();
        assertTrue(pad.isShowing());
        // Typing 1 2 3 4 5 9, deleting and typing 6 leaves 123456, showing Del removes only the
        // last digit.
        for (String key : new String[]{"1", "2", "3", "4", "5", "9", "Del", "6"}) {
            click(pad, key);
        }
        assertEquals("123456", field(pad).getText().toString());
        click(pad, "6"); // past maxlen: not taken
        click(pad, "OK");

        JSONArray args = answer("3");
        assertEquals(0, args.getInt(0));
        // Success puts 0 first; the plaintext is the length as two digits, the PIN, then the order
        // id: 06 + 123456 + o1.
        assertEquals("06123456o1", decrypt(args.getString(3)));
        assertFalse(pad.isShowing());

        // A key the cipher can't take: the page hears a failure, not a success.
        BrinetecUtil.setStoredValue(app, "PinPKey", "");
        // minlen 1 lets one key reach OK; the failure answer carries code 1, a message, length 0
        // and an empty string where the ciphertext goes.
        pageCalls("showPinPad", "{\"minlen\":1,\"maxlen\":6,\"orderId\":\"o1\"}", "12");
        click(popup(), "1");
        click(popup(), "OK");
        assertEquals("[1,\"Failed\",0,\"\"]", answer("12").toString());
    }

    @Test
    public void textAndFormInputsReachThePage() throws Exception {
        startPage();
        pageCalls("showTextInput", "{\"minlen\":4,\"maxlen\":8,\"orderId\":\"o1\"}", "4");
        PopupWindow text = popup();
        field(text).setText("abc");
        click(text, "OK"); // shorter than minlen: kept open
        assertTrue(text.isShowing());
        field(text).setText("abcde");
        click(text, "OK");
        JSONArray args = answer("4");
        assertEquals(0, args.getInt(0));
        // Index 2 is the entry length, 5, and the plaintext follows the PIN layout: 05 + abcde +
        // o1.
        assertEquals(5, args.getInt(2));
        assertEquals("05abcdeo1", decrypt(args.getString(3)));

        // This request carries a title, a default value and formatFlag but no order id, and its
        // answer is checked only at index 2.
        pageCalls("showFormInput", "{\"minlen\":15,\"maxlen\":18,\"title\":\"ID number\",\"xEnabled\":true,"
                + "\"formatFlag\":true,\"defaultVal\":\"1234\"}", "5");
        PopupWindow form = popup();
        assertNotNull(find(form.getContentView(), "ID number"));
        // After the default 1234, the 18 characters show in groups of four split by spaces as they
        // are typed, and the page later gets them without the spaces.
        field(form).append("5678901234567X");
        assertEquals("1234 5678 9012 3456 7X", field(form).getText().toString());
        click(form, "OK");
        assertEquals("12345678901234567X", answer("5").getString(2));
    }

    @Test
    public void photoReachesThePageAsADataUri() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AsyncTasks run inline on the calling thread, so the photo work ends within the test's
        // own calls.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        startPage();

        pageCalls("requestPhoto", "{}", "6");
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals(1, answer("6").getInt(0));
        assertEquals("The photo was cancelled", answer("6").getString(1));

        pageCalls("requestPhoto", "{}", "7");
        capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a content URI with the app's ".provider" authority whose last path segment
        // names the file in the photo directory.
        assertEquals(app.getPackageName() + ".provider", output.getAuthority());
        File photo = new File(PhotoFileUtil.getPhotoDir(app), output.getLastPathSegment());
        // Writes a 40 by 30 JPEG where the camera would save it, before the OK result arrives.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        JSONArray args = answer("7");
        assertEquals(0, args.getInt(0));
        // Index 2 is a path to an existing file and index 3 a JPEG data URI with at least 20
        // Base64 characters.
        assertTrue(new File(args.getString(2)).isFile());
        assertTrue(args.getString(3), args.getString(3).matches("data:image/jpg;base64,[A-Za-z0-9+/=]{20,}"));
    }

    @Test
    public void backClosesAnOpenInputFirstThenAsksThePage() {
        startPage();
        pageCalls("showTextInput", "{\"minlen\":1,\"maxlen\":8,\"orderId\":\"o1\"}", "8");
        // Kept to show the first back press evaluates no script: the page is not told when only
        // the popup closes.
        String before = lastJs();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup().isShowing());
        assertEquals(before, lastJs());

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        // With no popup open, back calls pageBack only if the page defines it, and leaves the
        // activity open; both presses are consumed.
        assertEquals("if(typeof(window[\"pageBack\"])=='function'){window[\"pageBack\"](null);}", lastJs());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savedSessionResumesOnlyWithinClientErrOutTime() {
        Bundle saved = new Bundle();
        saved.putString("commDesKey", Base64.encodeToString(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}, Base64.NO_WRAP));
        // Saved 31 minutes ago: the activity finishes in onCreate with a toast and no dialog.
        saved.putLong("saveStateTime", System.currentTimeMillis() - 31 * 60 * 1000);
        start(saved);
        assertTrue(activity.isFinishing());
        assertEquals("The payment session has expired, please start the payment again (PES0023)", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        // Destroyed here because tearDown only reaches the controller from the second start.
        controller.destroy();

        // 29 minutes resumes, so the limit lies between 29 and 31 minutes; the saved key returns
        // as 8 bytes ending in 8.
        saved.putLong("saveStateTime", System.currentTimeMillis() - 29 * 60 * 1000);
        start(saved);
        assertFalse(activity.isFinishing());
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("function onPluginStart"));
        assertEquals(8, BrinetecUtil.getDesKey().length);
        assertEquals(8, BrinetecUtil.getDesKey()[7]);
    }

    @Test
    public void resultBroadcastCarriesTheResult() throws Exception {
        IntentFilter filter = new IntentFilter(ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        Intent[] heard = new Intent[1];
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard[0] = intent;
            }
        }, filter);
        startPage();
        pageCalls("session", "{\"method\":\"pay\",\"pin\":\"x\"}", "9");
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = heard[0];
        // A non-negative match means the broadcast has the launch action and the default category.
        assertTrue(filter.match(app.getContentResolver(), result, false, "test") >= 0);
        JSONObject rsp = new JSONObject(result.getStringExtra("upPay.Rsp"));
        assertEquals("o1", rsp.getString("orderId"));
        assertEquals("unpaid", rsp.getString("respCode"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void badInputArgumentsShowTheirErrorAndOkLeaves() {
        startPage();
        // A PIN pad without maxlen, text input whose data is not JSON and a form request each show
        // an error dialog naming its kind, and no popup opens.
        pageCalls("showPinPad", "{\"minlen\":6,\"orderId\":\"o1\"}", "10");
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The PIN pad request is not valid") != null);
        pageCalls("showTextInput", "not json", "11");
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The text input request is not valid") != null);
        pageCalls("showFormInput", "{\"minlen\":1,\"maxlen\":8,\"title\":\"t\",\"xEnabled\":false,\"formatFlag\":false}", "12");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(find(dialog, "The form input request is not valid") != null);
        assertNull(popup());

        find(dialog, "OK").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void incomingSmsReachesThePage() {
        startPage();
        // An SMS-DELIVER PDU from +15125551234 with the 7-bit text "hello"
        String hex = "00040B915121551532F40000993092516195800" + "5E8329BFD06";
        byte[] pdu = new byte[hex.length() / 2];
        for (int i = 0; i < pdu.length; i++) {
            pdu[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        // Carries the extras of the platform's SMS_RECEIVED broadcast: the PDU array and its 3gpp
        // format.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[]{pdu});
        sms.putExtra("format", "3gpp");
        app.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("if(typeof(window[\"receiveSMS\"])=='function'){window[\"receiveSMS\"](\"hello\");}", lastJs());
    }

    @Test
    public void locationFromTheServiceReachesThePage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        startPage();
        pageCalls("requestLocation", "{}", "13");
        assertEquals(0, answer("13").getInt(0));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(OrgLocationService.class.getName(), started.getComponent().getClassName());

        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Robolectric records started services without running them, so the service is built and
        // started from the recorded intent once GPS is enabled.
        Robolectric.buildService(OrgLocationService.class, started).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.5);
        fix.setLongitude(121.25);
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        // A location session returns the fix with latitude at index 2 and longitude at index 3.
        pageCalls("session", "{\"method\":\"location\"}", "14");
        JSONArray args = answer("14");
        assertEquals(31.5, args.getDouble(2), 0);
        assertEquals(121.25, args.getDouble(3), 0);
    }
}
