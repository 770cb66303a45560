package cn.com.evteria.basetool.utils;

/**
 * Standard Base64 on one line (no line breaks), so the text fits in a URL or a javascript: literal.
 */
public final class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * Line breaks in the text are skipped. Text that is not Base64 throws IllegalArgumentException.
     */
    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
