package com.xiaomi.gamecenter.sdk.anti.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.com.evteria.basetool.log.Logger;

import com.xiaomi.gamecenter.sdk.anti.AntiConfig;
import com.xiaomi.gamecenter.sdk.anti.AntiSdk;
import com.xiaomi.gamecenter.sdk.anti.AntiState;
import com.xiaomi.gamecenter.sdk.anti.AntiStateListener;
import com.xiaomi.gamecenter.sdk.anti.callback.AntiAlertListener;
import com.xiaomi.gamecenter.sdk.anti.callback.AntiInterceptor;
import com.xiaomi.gamecenter.sdk.anti.callback.AntiTimeRecord;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.LocalDBReporter;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportResult;
import com.xiaomi.gamecenter.sdk.utils.VisitorID;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The anti-addiction SDK's state. While the game is in front it counts play time through
 * LocalDBReporter every minute and on each switch to the background and back, turns each result
 * into an AntiState and tells the listener when the state changes.
 */
public class AntiCore {
    private static final AntiCore INSTANCE = new AntiCore();

    static final long MINUTE = 60 * 1000L;
    static final long REPORT_INTERVAL = MINUTE;

    private Context context;
    private String userId;
    private AntiStateListener listener;
    private boolean visitorMode;
    private AntiAlertListener antiListener;
    private AntiTimeRecord timeRecord;
    private AntiInterceptor interceptor;
    private Activity topActivity;
    private String sessionToken;
    private String appKey;
    private final List<AntiBaseTask> tasks = new ArrayList<>();
    private final List<AntiBaseHandler> handlers = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            report();
            handler.postDelayed(this, REPORT_INTERVAL);
        }
    };
    private Application trackedApp;
    private int startedActivities;
    private ReportResult lastResult;
    private AntiState lastState;

    private AntiCore() {
    }

    public static AntiCore getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the listener, sets the forbidden hours (22:00 to 08:00) and the daily limits (90
     * minutes on weekdays, 3 hours at the weekend) and starts following the game's activities.
     */
    public boolean init(Context context, String userId, AntiStateListener listener) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return false;
        }
        this.context = context.getApplicationContext();
        this.userId = userId;
        this.listener = listener;
        AntiConfig.forbiddenStartTime = 22 * 60 * MINUTE;
        AntiConfig.forbiddenEndTime = 8 * 60 * MINUTE;
        AntiConfig.weekdayDailyLimit = 90 * MINUTE;
        AntiConfig.weekendDailyLimit = 180 * MINUTE;
        if (this.context instanceof Application && trackedApp != this.context) {
            trackedApp = (Application) this.context;
            startedActivities = 0;
            trackedApp.registerActivityLifecycleCallbacks(new ActivityTracker());
        }
        Logger.debug(AntiSdk.TAG, "init " + userId);
        return true;
    }

    public boolean isAntiEnabled() {
        return AntiConfig.isAntiEnabled;
    }

    public void setDebugMode(boolean debug) {
        Logger.DEBUG = debug;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setVisitorMode(boolean visitorMode) {
        this.visitorMode = visitorMode;
    }

    /**
     * A player with no signed-in account is counted as the visitor uuid.
     */
    public void initVisitor(String uuid) {
        interceptor = new AntiInterceptor(uuid);
        visitorMode = true;
    }

    public void reset() {
        handler.removeCallbacks(reportTask);
        clearSession();
        userId = null;
        lastResult = null;
        lastState = null;
    }

    public void setAntiListener(AntiAlertListener antiListener) {
        this.antiListener = antiListener;
    }

    public AntiAlertListener getAntiListener() {
        return antiListener;
    }

    public AntiInterceptor getInterceptor() {
        return interceptor;
    }

    public AntiInterceptor getAntiInterceptor() {
        return interceptor;
    }

    public void setInterceptor(AntiInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public AntiTimeRecord getTimeRecord() {
        return timeRecord;
    }

    public AntiTimeRecord getAntiTimeRecord() {
        return timeRecord;
    }

    /**
     * A newly signed-in player starts a new count.
     */
    public void setTimeRecord(AntiTimeRecord timeRecord) {
        this.timeRecord = timeRecord;
        lastResult = null;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    public void setActivity(Activity activity) {
        topActivity = activity;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void clearSession() {
        sessionToken = null;
        appKey = null;
        timeRecord = null;
        interceptor = null;
        antiListener = null;
    }

    public void registerHandler(AntiBaseTask task) {
        tasks.add(task);
    }

    public void registerHandler(AntiBaseHandler baseHandler) {
        handlers.add(baseHandler);
    }

    /**
     * Counts the play time since the last report and tells the listener of a changed state.
     */
    void report() {
        if (context == null || TextUtils.isEmpty(userId) || !isAntiEnabled()) {
            return;
        }
        if (timeRecord == null && interceptor == null) {
            try {
                AntiSdk.initVisitor(VisitorID.getInstance().getID(true));
            } catch (Exception e) {
                Logger.error(AntiSdk.TAG, "no visitor id", e);
            }
        }
        if (timeRecord == null && interceptor == null) {
            return;
        }
        ReportResult result;
        try {
            result = LocalDBReporter.getInstance().report(context, lastResult, timeRecord, interceptor, userId);
        } catch (RuntimeException e) {
            // the stored count and the last result disagree: count on from the stored row
            Logger.error(AntiSdk.TAG, "report", e);
            lastResult = null;
            return;
        }
        // only a counted (200) result is stored, and so only it can be continued from; after a
        // daily-limit block the count goes on from the last counted one, so the limit holds
        lastResult = result.getCode() == 200 ? result : result.getReasonCode() == 2 ? lastResult : null;
        boolean visitor = timeRecord == null;
        AntiState state = stateOf(result, visitor);
        if (visitor) {
            result.setReasonCode(1);
        }
        if (state != null && state != lastState) {
            lastState = state;
            if (listener != null) {
                listener.onAntiStateChanged(userId, state, result);
            }
        }
    }

    /**
     * The state a result stands for: blocked, or 20, 10 or 5 minutes before the daily limit or the
     * forbidden hours, whichever comes first; null while more than 20 minutes are left.
     */
    static AntiState stateOf(ReportResult result, boolean visitor) {
        if (result.getCode() != 200) {
            if (result.getReasonCode() == 4) {
                return AntiState.STATE_CAN_NOT_PLAY;
            }
            return visitor ? AntiState.STATE_VISITOR_NO_TIME_LEFT : AntiState.STATE_NO_TIME_LEFT;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(result.getServerTimeStamp());
        long millisOfDay = ((calendar.get(Calendar.HOUR_OF_DAY) * 60L + calendar.get(Calendar.MINUTE)) * 60
                + calendar.get(Calendar.SECOND)) * 1000 + calendar.get(Calendar.MILLISECOND);
        long toForbidden = AntiConfig.forbiddenStartTime - millisOfDay;
        long left = result.getRemainingTime();
        boolean night = toForbidden < left;
        long timeLeft = Math.min(toForbidden, left);
        if (timeLeft <= 5 * MINUTE) {
            return night ? AntiState.STATE_5_MIN_TO_10_PM : AntiState.STATE_5_MIN_LEFT;
        } else if (timeLeft <= 10 * MINUTE) {
            return night ? AntiState.STATE_10_MIN_TO_10_PM : AntiState.STATE_10_MIN_LEFT;
        } else if (timeLeft <= 20 * MINUTE) {
            return night ? AntiState.STATE_20_MIN_TO_10_PM : AntiState.STATE_20_MIN_LEFT;
        }
        return null;
    }

    private void onForeground() {
        // counted once the activity in front is resumed, then every minute
        handler.removeCallbacks(reportTask);
        handler.post(reportTask);
    }

    private void onBackground() {
        handler.removeCallbacks(reportTask);
        report();
        // time in the background is not counted
        lastResult = null;
    }

    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (startedActivities++ == 0) {
                onForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--startedActivities == 0) {
                onBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (topActivity == activity) {
                topActivity = null;
            }
        }
    }
}
