/*
 * Carries a failure code and message, both set in the constructor.
 */
package com.garvero.beautytalk.module.event;

/**
 * NIM login failed with code, or threw (code 0 and the exception message).
 */
public class NimErrorEvent {

    public int code;
    public String message;

    public NimErrorEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
