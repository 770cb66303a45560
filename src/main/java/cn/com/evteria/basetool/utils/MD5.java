/*
 * Computes MD5 digests of a byte array. The hex form is built from the raw digest, and the
 * 16-character form is cut from the middle of the 32-character hex text.
 */
package cn.com.evteria.basetool.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests: raw, as 32 lower-case hex characters, or as the 16 middle ones of those.
 */
public final class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MD5() {
    }

    public static byte[] getMD5_bin(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // every Java platform has MD5
            throw new IllegalStateException(e);
        }
    }

    public static String getMD5(byte[] data) {
        byte[] digest = getMD5_bin(data);
        char[] out = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            // High nibble first. The mask clears the sign bits a negative byte brings into the
            // shift, so the byte 0xA5 gives "a5".
            out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[digest[i] & 0xf];
        }
        return new String(out);
    }

    public static String getMD5_16(byte[] data) {
        // Characters 8 to 23 of the hex text, which are digest bytes 4 to 11.
        return getMD5(data).substring(8, 24);
    }
}
