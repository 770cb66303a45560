package com.dalvilix.wd.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class WdUtils {

    private static final Random RANDOM = new Random();

    /**
     * Today as "yyyyMMdd", the prefix of the daily show counters.
     */
    public static String getCurrentDay() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * True with the given probability: 0 never, 1 always, 0.3 about three times in ten.
     */
    public static boolean rate(float rate) {
        return RANDOM.nextFloat() < rate;
    }
}
