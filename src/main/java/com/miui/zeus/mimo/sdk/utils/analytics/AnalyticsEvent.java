package com.miui.zeus.mimo.sdk.utils.analytics;

/**
 * Events of a video or picture ad that are tracked.
 */
public enum AnalyticsEvent {
    VIDEO_START,
    VIDEO_Q1,
    VIDEO_Q2,
    VIDEO_Q3,
    VIDEO_FINISH,
    PIC_START,
    PIC_FINISH
}
