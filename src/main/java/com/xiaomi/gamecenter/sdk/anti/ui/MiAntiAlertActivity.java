/*
 * Anti-addiction alert screen that fills its dialog either from a data Uri's query parameters or
 * from the extras written by AntiAlertLauncher. It then leaves the confirm button to
 * AlertButtonClickListener through the shared clickType field. clickType also decides whether the
 * back key works and whether the quit link shows. Window animations are cleared in onStart and
 * onPause, so the screen opens and closes without transitions.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.xiaomi.gamecenter.sdk.anti.AntiSdk;
import com.xiaomi.gamecenter.sdk.anti.AntiState;
import com.xiaomi.gamecenter.sdk.report.ReportData;
import com.xiaomi.gamecenter.sdk.ui.notice.utils.ResourceUtil;

public class MiAntiAlertActivity extends Activity {
    /**
     * Keys shared with AntiAlertLauncher, which writes these extras.
     */
    public static String EXTRA_PACKAGE = "package";
    public static String EXTRA_TITLE_RES = "title_res";
    public static String EXTRA_TITLE = "title";
    public static String EXTRA_CONTENT = "content";
    public static String EXTRA_OK_TEXT = "ok_text";
    public static String EXTRA_ONCLICK_TYPE = "onclick_type";
    public static String EXTRA_VISITOR_MODE = "visitor_mode";

    private AntiDialogViews dialogViews;

    public static final int CLICK_TYPE_EXIT = 1;
    public static final int CLICK_TYPE_OPEN_URL = 2;

    /**
     * Defaults to exit. createContentView may overwrite it, and the confirm listener reads it
     * directly at click time.
     */
    int clickType = CLICK_TYPE_EXIT;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        AntiSdk.setVisitorMode(false);
        AntiSdk.setSessionToken(this.getPackageName());
    }

    /**
     * 弹窗样式的布局
     */
    protected View createContentView() {
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "layout_anti_alert"), null);
        dialogViews = new AntiDialogViews(view);
        dialogViews.packageName = getIntent().getStringExtra(EXTRA_PACKAGE);
        int iconRes = ResourceUtil.getDrawableId(this, "anti_time_limit_icon");
        String title;
        String content;
        String okText;

        Intent intent = getIntent();
        // A data Uri takes priority: when one is present, every field comes from its query
        // parameters and the extras are ignored.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String titleRes = uri.getQueryParameter("titleRes");

            if (!TextUtils.isEmpty(titleRes)) {
                // A non-numeric titleRes makes Integer.valueOf throw here, outside the try blocks
                // below.
                iconRes = Integer.valueOf(titleRes);
            }
            title = uri.getQueryParameter("title");
            content = uri.getQueryParameter("content");
            okText = uri.getQueryParameter("okText");

            String onClickType = uri.getQueryParameter("clickType");
            if (!TextUtils.isEmpty(onClickType)) {
                clickType = Integer.valueOf(onClickType);
            }
            try {
                String visitor = uri.getQueryParameter("visitor");
                // Only the text "true", in any letter case, hides the real-name link and its
                // arrow; for example, visitor=1 leaves them visible.
                if (!TextUtils.isEmpty(visitor) && Boolean.parseBoolean(visitor)) {
                    dialogViews.realNameView.setVisibility(View.GONE);
                    dialogViews.arrowView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            try {
                String us = uri.getQueryParameter("us");
                String state = uri.getQueryParameter("state");
                // A report is sent only when both state and us are present, with us parsed as a
                // long. Any exception while parsing or mapping the state is swallowed, so the
                // alert still shows.
                if (!TextUtils.isEmpty(state) && !TextUtils.isEmpty(us)) {
                    AntiState antiState = AntiState.fromCode(Integer.valueOf(state));
                    String actionCode = null;
                    // A state outside these four cases leaves actionCode null, and the report is
                    // still sent with it.
                    switch (antiState) {
                        case STATE_20_MIN_TO_10_PM:
                            actionCode = "view_show_20_min_forbidden_dialog";
                            break;
                        case STATE_10_MIN_TO_10_PM:
                            actionCode = "view_show_10_min_forbidden_dialog";
                            break;
                        case STATE_20_MIN_LEFT:
                            actionCode = "view_dialog_20_left_dialog";
                            break;
                        case STATE_10_MIN_LEFT:
                            actionCode = "view_dialog_10_left_dialog";
                            break;
                    }
                    ReportData.createAntiData("view_show_anti_dialog", actionCode, Long.parseLong(us));
                }
            } catch (Exception e) {
            }
        } else {
            // Missing extras fall back to the default icon and to the exit type.
            iconRes = intent.getIntExtra(EXTRA_TITLE_RES, ResourceUtil.getDrawableId(this, "anti_time_limit_icon"));
            title = intent.getStringExtra(EXTRA_TITLE);
            content = intent.getStringExtra(EXTRA_CONTENT);
            okText = intent.getStringExtra(EXTRA_OK_TEXT);
            clickType = intent.getIntExtra(EXTRA_ONCLICK_TYPE, CLICK_TYPE_EXIT);
            if (intent.getBooleanExtra(EXTRA_VISITOR_MODE, false)) {
                dialogViews.realNameView.setVisibility(View.GONE);
                dialogViews.arrowView.setVisibility(View.GONE);
            }
        }


        dialogViews.iconView.setImageResource(iconRes);
        dialogViews.titleView.setText(title);
        dialogViews.contentView.setText(content);
        dialogViews.confirmButton.setText(okText);
        dialogViews.confirmButton.setOnClickListener(new AlertButtonClickListener(this, okText));

        // The quit link shows only for the open-url type.
        dialogViews.quitView.setVisibility(clickType == CLICK_TYPE_OPEN_URL ? View.VISIBLE : View.GONE);

        return view;
    }

    @Override
    public void onBackPressed() {
        // Back is consumed for every type except exit, so an open-url alert cannot be dismissed
        // with the back key.
        if (clickType == CLICK_TYPE_EXIT) {
            AntiSdk.setAppKey(this.getPackageName());
            AntiSdk.setUserId(this.getPackageName());
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        // Passing 0 clears the window's animation style before the window is shown.
        getWindow().setWindowAnimations(0);
        super.onStart();
    }

    @Override
    protected void onPause() {
        // Zero for both arguments removes the transition when this screen is covered or closed.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
