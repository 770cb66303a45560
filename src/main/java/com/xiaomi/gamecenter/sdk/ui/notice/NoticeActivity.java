/*
 * Shows notices on top of the app. onCreate asks NoticeManager to show notices, with this activity
 * as both the context and the listener. The activity then finishes itself, with no exit animation,
 * once every notice has closed, an error is reported, or a touch reaches it.
 */
package com.xiaomi.gamecenter.sdk.ui.notice;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;

import cn.com.evteria.basetool.log.Logger;

import com.xiaomi.gamecenter.sdk.notice.NoticeDialogActionListener;
import com.xiaomi.gamecenter.sdk.notice.NoticeManager;
import com.xiaomi.gamecenter.sdk.ui.UiUtils;

public class NoticeActivity extends Activity implements NoticeDialogActionListener {
    private static final String TAG = "MiDJSdk.NoticeActivity";

    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            NoticeManager.getInstance().postToShowNotice(this, this);
            if(Logger.DEBUG) {
                UiUtils.showToast(this,"show notice from jar", Toast.LENGTH_SHORT);
            }
        } catch (Throwable th) {
            // Any failure while starting, including one in the superclass call, ends the activity
            // at once without a transition.
            th.printStackTrace();
            finish();
            overridePendingTransition(0,0);
        }
    }

    @Override
    public void onAllNoticesClose() {
        finish();
        overridePendingTransition(0,0);
    }

    @Override
    public void onError() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Closing a single notice keeps the activity alive; only onAllNoticesClose or onError end it.
     */
    @Override
    public void onNoticeClose() {

    }

    public boolean onTouchEvent(MotionEvent event) {
        finish();
        overridePendingTransition(0, 0);
        return super.onTouchEvent(event);
    }
}
