/*
 * Carries a code and a message; HttpSubscriber fills in both before posting it.
 */
package com.garvero.beautytalk.module.event;

/**
 * The server asked for phone verification: 10040 shows message as a notice, 10030 opens the
 * verification screen.
 */
public class PhoneVerifyEvent {

    public int code;
    public String message;
}
