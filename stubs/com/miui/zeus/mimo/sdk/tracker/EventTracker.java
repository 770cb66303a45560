/*
 * Stand-in for the mediation SDK's event tracker, which reports ad events to its ad server (which
 * can't be had here): each event goes to the log under the tracker's name.
 */
package com.miui.zeus.mimo.sdk.tracker;

import android.content.Context;
import android.util.Log;

import com.miui.zeus.mimo.sdk.utils.analytics.AnalyticsEvent;

public class EventTracker<T> {
    private final String mName;

    public EventTracker(Context context, String name) {
        mName = name;
    }

    public void track(AnalyticsEvent event, T info) {
        Log.d(mName, "track " + event + " " + info);
    }
}
