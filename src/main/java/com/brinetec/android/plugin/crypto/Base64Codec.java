/*
 * Encodes bytes as single-line Base64 through the platform's android.util.Base64.
 */
package com.brinetec.android.plugin.crypto;

import android.util.Base64;

public class Base64Codec {

    /** Base64 without line breaks. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
