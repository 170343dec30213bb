package com.norrano.icare.signal.http;

/**
 * A request the server answered with a failure code, or one that failed on the way.
 */
public class ApiException extends RuntimeException {

    /**
     * The failure code, kept apart from the message so callers can branch on it.
     */
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
