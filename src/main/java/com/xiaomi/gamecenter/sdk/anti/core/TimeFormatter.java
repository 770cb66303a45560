package com.xiaomi.gamecenter.sdk.anti.core;

import java.util.Locale;

public class TimeFormatter {

    /**
     * Milliseconds since midnight as a clock time: 79,200,000 gives "22:00".
     */
    public static String formatTime(long millisOfDay) {
        long minutes = millisOfDay / AntiCore.MINUTE;
        return String.format(Locale.getDefault(), "%02d:%02d", minutes / 60 % 24, minutes % 60);
    }
}
