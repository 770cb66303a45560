/*
 * Reads Android system properties by reflection on android.os.SystemProperties. A non-empty ROM
 * version name selects ROM.MIUI and fills in its version name and version code.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells the device's ROM from the system properties.
 */
public class OSUtils {

    public enum ROM {
        MIUI,
        Other;

        /**
         * Enum constants are single shared instances, so the values getRomType sets are seen by
         * every caller and persist between calls.
         */
        private int baseVersion = -1;
        private String version;

        /**
         * @return the ROM's version code, negative when unknown
         */
        public int getBaseVersion() {
            return baseVersion;
        }

        /**
         * @return the ROM's version name, null when unknown
         */
        public String getVersion() {
            return version;
        }
    }

    public static ROM getRomType() {
        String name = getSystemProperty("ro.miui.ui.version.name");
        // An empty or unreadable name, which getSystemProperty returns as "", gives ROM.Other with
        // its defaults.
        if (TextUtils.isEmpty(name)) {
            return ROM.Other;
        }
        ROM rom = ROM.MIUI;
        rom.version = name;
        try {
            // A code that does not parse, such as "", gives -1.
            rom.baseVersion = Integer.parseInt(getSystemProperty("ro.miui.ui.version.code"));
        } catch (NumberFormatException e) {
            rom.baseVersion = -1;
        }
        return rom;
    }

    private static String getSystemProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
