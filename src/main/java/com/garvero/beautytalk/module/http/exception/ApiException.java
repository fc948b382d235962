/*
 * Unchecked exception carrying a numeric code and the text to show the user. The negative local
 * codes sit apart from the server's codes, which HttpSubscriber switches on.
 */
package com.garvero.beautytalk.module.http.exception;

/**
 * A failed request: either a server reply whose code is not 0 (code and message come from the
 * reply), or a local failure such as no network (negative codes, message written here).
 */
public class ApiException extends RuntimeException {

    /**
     * Local codes, used when the server was not reached or its reply could not be read.
     */
    public static final int NETWORK_ERROR = -1;
    public static final int PARSE_ERROR = -2;
    public static final int UNKNOWN_ERROR = -3;

    private final int code;
    private final String displayMessage;

    /**
     * Used for server replies: the message serves both as the exception message and as the display
     * text.
     */
    public ApiException(int code, String message) {
        super(message);
        this.code = code;
        this.displayMessage = message;
    }

    /**
     * Used for local failures, keeping the original throwable as the cause so it shows up in logs.
     */
    public ApiException(int code, String displayMessage, Throwable cause) {
        super(displayMessage, cause);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    /**
     * The text to show the user: the server's message, or a short local description.
     */
    public String getDisplayMessage() {
        // Never returns null: a missing message becomes an empty string, so callers can show the
        // result directly.
        return displayMessage == null ? "" : displayMessage;
    }
}
