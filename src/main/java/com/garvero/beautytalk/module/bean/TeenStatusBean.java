/*
 * Holds one int mode flag; only the value 2 has a named meaning.
 */
package com.garvero.beautytalk.module.bean;

public class TeenStatusBean {

    /**
     * 2: teen mode is on.
     */
    public int juvenileModeType;
}
