/*
 * Process-wide anti-addiction switches, flags, forbidden-window times, daily limits and UI
 * defaults, held in static mutable fields that any class can read or change. The notifier reads
 * the window times and the button text.
 */
package com.xiaomi.gamecenter.sdk.anti;

public class AntiConfig {
    public static boolean isCheckingAnti;


    public static boolean isAntiEnabled = true;
    /**
     * 是否通知过visitor（游客）开启防沉迷
     */
    public static boolean isVisitorNotified;

    public static boolean isForbidden;


    public static boolean isAdult;

    public static long forbiddenStartTime;

    public static long forbiddenEndTime;

    public static long weekdayDailyLimit;

    public static long weekendDailyLimit;


    public static String defaultButtonText = "休息一下";
    public static String mainPageUri = "migamecenter://main?index=2";
}
