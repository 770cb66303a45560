/*
 * Keeps single values in private preferences files. An Integer is stored as an int and anything
 * else as its String.valueOf text, so get must receive a default of the same kind the value was
 * put with.
 */
package com.dalvilix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one value of a preferences file; the default value's type says how it is read.
 */
public class SharedPrefsUtils {

    public static Object get(Context context, String file, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        }
        // A Boolean default false is read as the string "false", and a null default as "null".
        return sp.getString(key, String.valueOf(defaultValue));
    }

    public static void put(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply returns at once and writes to disk in the background.
        editor.apply();
    }
}
