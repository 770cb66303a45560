/*
 * Tests the web view's JavaScript bridge from the native side. A page's messages arrive as a
 * base64 JSON array appended to the set-result URL, which the client intercepts in
 * shouldOverrideUrlLoading. Replies go back as a javascript: URL that calls
 * JsBridge._handleMessageFromClient with a base64 JSON object, which answer() decodes from the
 * last loaded URL. Dialog calls reply with a callback carrying the content and an operat of ok or
 * cancel, while event messages invoke a method of the same name on the client.
 */
package com.xiaomi.gamecenter.sdk.web.webview.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import cn.com.evteria.basetool.utils.Base64;

import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameCenterWebViewClientTest {
    /**
     * Every reply URL starts with this text and ends with ');', with the base64 payload in
     * between.
     */
    private static final String ANSWER_PREFIX = "javascript:JsBridge._handleMessageFromClient('";

    private SdkWebView webView;
    private GameCenterWebViewClient client;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new SdkWebView(activity);
        // SdkWebView installs its own GameCenterWebViewClient, read back from the shadow so the
        // test drives the instance the view actually uses.
        client = (GameCenterWebViewClient) shadowOf(webView).getWebViewClient();
    }

    /** A page's client with a method of its own, which notes the type and id it is called with. */
    public static class PageClient extends GameCenterWebViewClient {
        /**
         * Stays null unless onPageEvent is called.
         */
        String typeAndId;

        /**
         * The bridge is expected to find this method by the message's func name and pass the
         * message type and __event_id.
         */
        public void onPageEvent(WebView view, String type, String id, JSONObject params) {
            typeAndId = type + " " + id;
        }
    }

    /** The page hands its queue over, as its JsBridge does after _fetchQueue(). */
    private void pageSends(String func, String callbackId, JSONObject params) throws Exception {
        pageSends(new JSONObject().put("__msg_type", "call").put("func", func)
                .put("__callback_id", callbackId).put("params", params));
    }

    private void pageSends(JSONObject message) throws Exception {
        // Wraps the single message in an array, since the queue is a list, and base64-encodes the
        // JSON text using the platform's default charset.
        String queue = Base64.encode(new JSONArray().put(message).toString().getBytes());
        // true means the client consumed the URL instead of navigating, and the idle then runs the
        // handling it posted to the main looper.
        assertTrue(client.shouldOverrideUrlLoading(webView, JsMessageHandler.SET_RESULT_FETCH_QUEUE_URL + queue));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject answer() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ANSWER_PREFIX));
        // Strips the prefix and the trailing "');" to leave only the base64 payload.
        String encoded = url.substring(ANSWER_PREFIX.length(), url.length() - "');".length());
        return new JSONObject(new String(Base64.decode(encoded)));
    }

    @Test
    public void pageMessageReachesTheClientAndTheChoiceGoesBack() throws Exception {
        // The queue-message URL signals that messages are waiting; within 50 ms of looper time the
        // client answers by asking the page for its queue.
        assertTrue(client.shouldOverrideUrlLoading(webView, GameCenterWebViewClient.QUEUE_MESSAGE_URL));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("javascript:JsBridge._fetchQueue();", shadowOf(webView).getLastLoadedUrl());

        pageSends("showListDialog", "7", new JSONObject().put("title", "Pick")
                .put("items", new JSONObject().put("a", "Apple").put("b", "Banana")));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Item 1 is the second entry, b: Banana, so items are expected in their JSON insertion
        // order.
        shadowOf(dialog).clickOnItem(1);

        JSONObject answer = answer();
        assertEquals("callback", answer.getString("__msg_type"));
        assertEquals("7", answer.getString("__callback_id"));
        JSONObject params = answer.getJSONObject("__params");
        // The chosen item comes back as a one-key object holding its key and label, and operat ok
        // marks a choice rather than a cancel.
        assertEquals("Banana", params.getJSONObject("content").getString("b"));
        assertEquals("ok", params.getString("operat"));
        // An ordinary https URL is not intercepted and loads in the web view.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.store.example/page"));
    }

    @Test
    public void inputAnswersOkThenATimedOutListAnswersCancel() throws Exception {
        pageSends("showInputDialog", "1", new JSONObject().put("title", "Name").put("content", "Ann"));
        AlertDialog input = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(input).getView()).setText("Bob");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject params = answer().getJSONObject("__params");
        assertEquals("Bob", params.getString("content"));
        assertEquals("ok", params.getString("operat"));

        // The timeout is in milliseconds: after 3000 ms of looper time the list closes itself and
        // replies cancel with callback id 2.
        pageSends("showListDialog", "2", new JSONObject().put("timeout", 3000)
                .put("items", new JSONObject().put("x", "Only")));
        AlertDialog list = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(list.isShowing());
        JSONObject answer = answer();
        assertEquals("2", answer.getString("__callback_id"));
        assertEquals("cancel", answer.getJSONObject("__params").getString("operat"));
    }

    @Test
    public void anEventReachesTheClientAsAnEvent() throws Exception {
        PageClient pageClient = new PageClient();
        // The page client replaces the view's client, so the event is dispatched on it.
        webView.setWebViewClient(pageClient);
        client = pageClient;
        pageSends(new JSONObject().put("__msg_type", "event").put("func", "onPageEvent")
                .put("__event_id", "e1").put("params", new JSONObject()));
        assertEquals("event e1", pageClient.typeAndId);
    }

    @Test
    public void onlyOtherSchemesThanTheSetResultOneAreCustom() {
        // The set-result URL counts as the bridge's own and so is not custom, while another
        // non-http scheme is custom.
        assertFalse(WebUrlUtils.isCustomSchemeUrl(JsMessageHandler.SET_RESULT_FETCH_QUEUE_URL + "W10="));
        assertTrue(WebUrlUtils.isCustomSchemeUrl("migamecenter://open/detail"));
        assertFalse(WebUrlUtils.isCustomSchemeUrl("https://www.store.example/page"));
    }
}
