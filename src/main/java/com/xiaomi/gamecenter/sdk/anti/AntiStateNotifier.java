/*
 * Turns anti-addiction state changes into prompts for the user. onAntiStateChanged picks one
 * outcome for each state: a modal alert through AntiAlertLauncher, a marquee, a real-name
 * verification for visitors, or nothing. showMarquee builds the marquee, and sendMarquee and
 * sendBroadcastToJar deliver it as a broadcast confined to the app's own package. Texts and icons
 * are looked up by resource name and filled with minutes derived from the report's daily limit or
 * with the forbidden window in AntiConfig. Each alert shown or marquee sent is then reported with
 * an event name and the report's uid.
 */
package com.xiaomi.gamecenter.sdk.anti;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import cn.com.evteria.basetool.log.Logger;
import cn.com.evteria.basetool.utils.Base64;

import com.xiaomi.gamecenter.sdk.anti.core.TimeFormatter;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportResult;
import com.xiaomi.gamecenter.sdk.anti.ui.AntiAlertLauncher;
import com.xiaomi.gamecenter.sdk.anti.ui.MiAntiAlertActivity;
import com.xiaomi.gamecenter.sdk.report.ReportData;
import com.xiaomi.gamecenter.sdk.ui.notice.utils.ResourceUtil;
import com.xiaomi.hy.dj.verifyid.RealNameVerifier;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AntiStateNotifier implements AntiStateListener {
    /**
     * Used for resources, name-based resource ids, the alert launcher and broadcasts.
     */
    private Context context;

    public AntiStateNotifier(Context context) {
        this.context = context;
    }

    /**
     * Cases that break fall through to showing the alert and then reporting it. The marquee,
     * verification, background/foreground and unrecognised branches return early and skip both
     * steps.
     */
    @Override
    public void onAntiStateChanged(String tag, AntiState state, ReportResult result) {
        Logger.debug(AntiSdk.TAG, tag + " onAntiStateChanged : " + state);

        // The launcher gets a context only if it has none yet, so a later notifier with another
        // context does not replace the first one.
        if (!AntiAlertLauncher.getInstance().hasContext()) {
            AntiAlertLauncher.getInstance().setContext(context);
        }

        Resources res = context.getResources();
        int iconId = ResourceUtil.getDrawableId(context, "anti_addiction_milk");
        String title = getStringRes(res, "anti_addiction_please_rest");
        // These defaults serve STATE_NO_TIME_LEFT, and every other alert case overwrites what it
        // needs. The daily limit is divided by 1000 and then by 60, so 5,400,000 becomes 90.
        String message = String.format(Locale.getDefault(), getStringRes(res, "anti_addiction_no_time_left"), result.getDailyLimit() / 1000 / 60);
        String btnTxt = AntiConfig.defaultButtonText;
        // Deliberately left unassigned. Java's definite-assignment check forces every case that
        // breaks to set it before showAlert.
        int clickType;

        String event;

        switch (state) {
            case STATE_NO_TIME_LEFT:
                event = "view_dialog_no_time_dialog";
                // Keeps every default text and icon and only picks the open-URL click type.
                clickType = MiAntiAlertActivity.CLICK_TYPE_OPEN_URL;
                break;

            case STATE_10_MIN_TO_10_PM:
            case STATE_20_MIN_TO_10_PM:
            case STATE_10_MIN_LEFT:
            case STATE_20_MIN_LEFT:
                // The 10- and 20-minute warnings become marquees instead of modal alerts. They
                // return here because showMarquee does its own reporting.
                showMarquee(state, result);
                return;

            case STATE_CAN_NOT_PLAY:
                clickType = MiAntiAlertActivity.CLICK_TYPE_OPEN_URL;
                iconId = ResourceUtil.getDrawableId(context, "anti_addiction_tree");
                // The tree icon and grown-healthy title replace the defaults. The message is
                // filled with the formatted forbidden start and end times.
                title = getStringRes(res, "anti_addiction_grown_healthy");

                String cannotPlayFormat = getStringRes(res, "anti_addiction_cannot_play");
                message = String.format(Locale.getDefault(), cannotPlayFormat,
                        TimeFormatter.formatTime(AntiConfig.forbiddenStartTime),
                        TimeFormatter.formatTime(AntiConfig.forbiddenEndTime));

                event = "view_dialog_forbidden_dialog";
                break;

            // Moving between background and foreground shows nothing.
            case STATE_APP_BACKGROUND:
            case STATE_APP_FOREGROUND:
                return;


            case STATE_5_MIN_LEFT:
                // The 5-minute warnings use the exit click type and an OK button instead of the
                // default text.
                clickType = MiAntiAlertActivity.CLICK_TYPE_EXIT;

                iconId = ResourceUtil.getDrawableId(context, "anti_duration_limit_icon");
                title = getStringRes(res, "anti_addiction_tired");
                String timeLeftFormat = getStringRes(res, "anti_addiction_today_time_left");
                // The format receives the limit in minutes minus 5, then 5. A 5,400,000 limit
                // yields 85 and 5.
                message = String.format(Locale.getDefault(), timeLeftFormat, (result.getDailyLimit() / 1000 / 60 - 5), 5);

                btnTxt = getStringRes(res, "anti_addiction_ok");

                event = "view_dialog_5_left_dialog";

                break;
            case STATE_5_MIN_TO_10_PM:
                clickType = MiAntiAlertActivity.CLICK_TYPE_EXIT;

                iconId = ResourceUtil.getDrawableId(context, "anti_time_limit_icon");

                title = getStringRes(res, "anti_addiction_night_late");
                String nightFormat = getStringRes(res, "anti_addiction_daily_time_left");

                // The format receives the formatted start time, the formatted end time, then 5.
                message = String.format(Locale.getDefault(), nightFormat,
                        TimeFormatter.formatTime(AntiConfig.forbiddenStartTime),
                        TimeFormatter.formatTime(AntiConfig.forbiddenEndTime), 5);

                btnTxt = getStringRes(res, "anti_addiction_ok");

                event = "view_show_5_min_forbidden_dialog";

                break;

            case STATE_VISITOR_NO_TIME_LEFT:
                // Verification starts only when a user id is set, and AntiRealNameListener handles
                // its outcome. No alert or report follows either way.
                if (!TextUtils.isEmpty(AntiSdk.getUserId())) {
                    RealNameVerifier.startVerifyWithStatus(context, "visitorNoTimeLeft", 404, new AntiRealNameListener(this));
                }
                return;

            // Every current constant has its own case, so only a newly added state would reach
            // here, and it is logged and shown nothing.
            default:
                Logger.info("ignore");
                return;
        }
        // reason code 1 marks a visitor
        AntiAlertLauncher.getInstance().showAlert(tag, iconId, title, message, btnTxt,
                clickType,
                result.getReasonCode() == 1);
        ReportData.createAntiData("view_show_anti_dialog", event, result.getUid());
    }

    /**
     * Resolves the string id by name at runtime through ResourceUtil, then reads the text.
     */
    private String getStringRes(Resources res, String name) {
        return res.getString(ResourceUtil.getStringId(context, name));
    }


    /**
     * Builds a marquee notice for the four 10- and 20-minute states, with a link that opens the
     * full alert. It reports only after the marquee is sent.
     */
    private void showMarquee(AntiState state, ReportResult result) {
        Resources res = context.getResources();
        String title = getStringRes(res, "anti_addiction_tired");
        int iconId;
        String showText;
        String btnTxt = getStringRes(res, "anti_addiction_ok");
        String marqueeText;
        // Every handled case sets this, and default returns, so it is never reported as null.
        String event = null;
        switch (state) {
            case STATE_10_MIN_TO_10_PM:
                event = "view_show_10_min_forbidden_marquee";

                iconId = ResourceUtil.getDrawableId(context, "anti_time_limit_icon");

                title = getStringRes(res, "anti_addiction_night_late");
                String tenMinutesNightFormat = getStringRes(res, "anti_addiction_daily_time_left");

                showText = String.format(Locale.getDefault(), tenMinutesNightFormat,
                        TimeFormatter.formatTime(AntiConfig.forbiddenStartTime),
                        TimeFormatter.formatTime(AntiConfig.forbiddenEndTime), 10);

                marqueeText = String.format(Locale.getDefault(), getStringRes(res, "anti_addiction_time_left"), 10);
                break;
            case STATE_20_MIN_TO_10_PM:
                event = "view_show_20_min_forbidden_marquee";

                iconId = ResourceUtil.getDrawableId(context, "anti_time_limit_icon");

                title = getStringRes(res, "anti_addiction_night_late");
                String twentyMinutesNightFormat = getStringRes(res, "anti_addiction_daily_time_left");

                showText = String.format(Locale.getDefault(), twentyMinutesNightFormat,
                        TimeFormatter.formatTime(AntiConfig.forbiddenStartTime),
                        TimeFormatter.formatTime(AntiConfig.forbiddenEndTime), 20);

                marqueeText = String.format(Locale.getDefault(), getStringRes(res, "anti_addiction_time_left"), 20);
                break;

            case STATE_10_MIN_LEFT:
                iconId = ResourceUtil.getDrawableId(context, "anti_duration_limit_icon");
                String tenMinutesLeftFormat = getStringRes(res, "anti_addiction_today_time_left");
                // A 5,400,000 limit yields 80 and 10.
                showText = String.format(Locale.getDefault(), tenMinutesLeftFormat, (result.getDailyLimit() / 1000 / 60 - 10), 10);

                marqueeText = String.format(Locale.getDefault(), getStringRes(res, "anti_addiction_time_left"), 10);

                event = "view_show_10_min_left_marquee";

                break;
            case STATE_20_MIN_LEFT:
                iconId = ResourceUtil.getDrawableId(context, "anti_duration_limit_icon");
                String twentyMinutesLeftFormat = getStringRes(res, "anti_addiction_today_time_left");
                // A 5,400,000 limit yields 70 and 20.
                showText = String.format(Locale.getDefault(), twentyMinutesLeftFormat, (result.getDailyLimit() / 1000 / 60 - 20), 20);

                marqueeText = String.format(Locale.getDefault(), getStringRes(res, "anti_addiction_time_left"), 20);
                event = "view_show_20_min_left_marquee";

                break;
            default:
                return;
        }
        // The marquee's alert always uses the exit click type.
        int type = MiAntiAlertActivity.CLICK_TYPE_EXIT;
        // Stays null if encoding throws, and the empty check below then drops the marquee. UTF-8
        // is a charset every Java platform must support.
        String url = null;
        try {
            // The link carries the icon id, the URL-encoded title, body and button text, the click
            // type, the state code (4 for STATE_10_MIN_LEFT), and visitor=true when the reason
            // code is 1.
            url = String.format(Locale.getDefault(), "midjsdk://open_anti_alert?titleRes=%d&title=%s&content=%s&okText=%s&clickType=%d&state=%d&visitor=%s",
                    iconId, URLEncoder.encode(title, "utf-8"), URLEncoder.encode(showText, "utf-8"), URLEncoder.encode(btnTxt, "utf-8"), type,
                    state.getCode(), result.getReasonCode() == 1);
            // The us parameter carries the report's uid.
            url = url + "&us=" + result.getUid();
        } catch (UnsupportedEncodingException e) {
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        JSONObject marqueeObject = new JSONObject();
        try {
            // The id embeds the state code, giving for example anti_marquee_5 for twenty minutes
            // left. The notice is the Base64 of the text's bytes in the platform default charset.
            marqueeObject.put("id", "anti_marquee_" + state.getCode());
            marqueeObject.put("notice", Base64.encode(marqueeText.getBytes()));
            marqueeObject.put("url", url);
            marqueeObject.put("hideIcon", true);
        } catch (JSONException e) {
            return;
        }
        // Reported only when the marquee was sent.
        if (sendMarquee(marqueeObject, result.getPackageName())) {
            ReportData.createAntiData("view_show_anti_marquee", event, result.getUid());
        }
    }

    public static final String MARQUEE_MESSAGE_KEY = "marquee_message";

    /**
     * pkg is used only in the log line. The broadcast targets this context's own package.
     * Returns whether the marquee was sent.
     */
    private boolean sendMarquee(JSONObject marquee, String pkg) {
        Logger.debug(AntiSdk.TAG, pkg + " show alert view ");
        // Without a user id nothing is sent, and the false result also stops showMarquee from
        // reporting.
        if (TextUtils.isEmpty(AntiSdk.getUserId())) {
            return false;
        }
        // Wraps the marquee under marqueeMsg. The whole JSON string is then Base64-encoded as the
        // broadcast text.
        JSONObject object = new JSONObject();
        try {
            object.put("marqueeMsg", marquee);
        } catch (JSONException e) {
            return false;
        }

        // Because the package passed in is this context's own, the action becomes that package
        // name followed by the suffix.
        sendBroadcastToJar(context, MARQUEE_MESSAGE_KEY, Base64.encode(object.toString().getBytes()), context.getPackageName());
        return true;
    }

    /**
     * Sends to action packageName + ".jar.mifloat.message", for receivers in this context's own
     * package only. An empty text sends the intent without a message extra. A non-empty text must be
     * Base64, because it is decoded for the debug log.
     */
    public static void sendBroadcastToJar(Context context, String type, String text, String packageName) {

        String message;
        Intent intent = new Intent();
        // The type extra is always set, even when the text is empty.
        intent.putExtra(BROADCAST_TYPE_KEY, type);
        message = "";
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(BROADCAST_MESSAGE_KEY, text);
            message = new String(Base64.decode(text));
        }
        intent.setAction(packageName + JAR_MESSAGE_ACTION_SUFFIX);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);

        // Logging happens only when Logger.DEBUG is on, and then at error level.
        if (Logger.DEBUG) {
            Logger.error("sendBroadcastToJar========>type:" + type + "====action:" + intent.getAction() + "\n message:" + message);
        }
    }


    /**
     * These must match the extra keys the receivers read, character for character.
     */
    public static final String BROADCAST_TYPE_KEY = "broadcast_type";
    public static final String BROADCAST_MESSAGE_KEY = "broadcast_messgae";

    /**
     * Appended to a package name; a package p gives the action p.jar.mifloat.message.
     */
    public static final String JAR_MESSAGE_ACTION_SUFFIX = ".jar.mifloat.message";
}
