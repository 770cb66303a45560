package com.xiaomi.gamecenter.sdk.protocol;

/**
 * Text forms of the bytes that go into request signatures.
 */
public class HmacSHA1Encryption {

    /**
     * @return two lower-case hex characters per byte, "" for null
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
        }
        return sb.toString();
    }
}
