/*
 * Plain holder whose int type chooses how message is handled; sessionNo and msgRate are kept as
 * strings.
 */
package com.garvero.beautytalk.module.bean;

/**
 * Result of a video screenshot check, posted to the call screens.
 */
public class GreenWebBean {

    /**
     * 1: show message as a tip, 2: end the call, 100: report sent, -100: report failed.
     */
    public int type;
    public String message;
    public String sessionNo;
    public String msgRate;
}
