/*
 * Builds errorMessage once in the constructor from the code's fixed text, adding the network code
 * and message when a network code is given. The fields stay public and writable, so changing
 * errorCode afterward leaves errorMessage unchanged.
 */
package com.xiaomi.ad.mediation;

/**
 * An ad error: the mediation code, a text for it and, for a network error (-300), the network's
 * own code and message.
 */
public class MMAdError {
    public int errorCode;
    public String errorMessage;
    public String dspErrorCode;
    public String dspErrorMessage;

    public MMAdError(int errorCode) {
        this(errorCode, null, null);
    }

    /**
     * Example: code -300 with network code "E1" and message "timeout" gives "ad network error [E1]
     * timeout"; with a null network code the network message is left out.
     */
    public MMAdError(int errorCode, String dspErrorCode, String dspErrorMessage) {
        this.errorCode = errorCode;
        this.dspErrorCode = dspErrorCode;
        this.dspErrorMessage = dspErrorMessage;
        this.errorMessage = dspErrorCode == null ? messageOf(errorCode)
                : messageOf(errorCode) + " [" + dspErrorCode + "] " + dspErrorMessage;
    }

    private static String messageOf(int errorCode) {
        switch (errorCode) {
            case -100:
                return "empty ad list";
            case -200:
                return "ad load time out";
            case -300:
                return "ad network error";
            case -600:
                return "image width or height not set";
            case -700:
                return "no adapter for this ad";
            case -1100:
                return "an ad load is already running";
            case -1200:
                return "view width not set";
            case -2000:
                return "ad render failed";
            // Any code not listed, positive ones included, reads as "unknown error".
            default:
                return "unknown error";
        }
    }

    @Override
    public String toString() {
        return "MMAdError{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
