/*
 * Checks a collection for emptiness, counting null as empty, and tests the external storage state.
 */
package com.brinetec.android.plugin.util;

import android.os.Environment;

import java.util.Collection;

public class ValueUtil {

    public static boolean isEmpty(Collection<?> values) {
        return values == null || values.isEmpty();
    }

    /** True when external storage is mounted and writable. */
    public static boolean isSdCardReady() {
        // Storage mounted read-only reports a different state and gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
