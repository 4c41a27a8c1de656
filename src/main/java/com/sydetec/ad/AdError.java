package com.sydetec.ad;

/**
 * Why a load failed: a network's own code and message, or one of the wrapper's codes below.
 */
public class AdError {

    public static final AdError INVALID_AD = new AdError(1001, "invalid ad");

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
