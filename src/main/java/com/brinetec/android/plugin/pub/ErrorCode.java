package com.brinetec.android.plugin.pub;

/**
 * The plugin screen's error codes, logged with their description and shown to the user.
 */
public enum ErrorCode {
    PES0023("PES0023", "The payment session has expired, please start the payment again"),
    PES0024("PES0024", "The PIN pad request is not valid"),
    PES0025("PES0025", "The text input request is not valid"),
    PES0026("PES0026", "The form input request is not valid"),
    PES0027("PES0027", "The back key could not be handled"),
    PES0028("PES0028", "The payment page could not be set up");

    private final String code;
    private final String description;

    ErrorCode(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /** The text shown to the user: the description with its code. */
    public String getMessage() {
        return description + " (" + code + ")";
    }
}
