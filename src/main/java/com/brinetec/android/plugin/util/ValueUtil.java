package com.brinetec.android.plugin.util;

import android.os.Environment;
import android.text.TextUtils;

import java.util.Collection;

public class ValueUtil {

    public static boolean isEmpty(Collection<?> values) {
        return values == null || values.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    /** True when external storage is mounted and writable. */
    public static boolean isSdCardReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
