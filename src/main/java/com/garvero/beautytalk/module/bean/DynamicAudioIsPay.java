/*
 * Holds a single int code, result, and nothing else.
 */
package com.garvero.beautytalk.module.bean;

public class DynamicAudioIsPay {

    /**
     * 1 or 2, read by TrendAdapter to decide whether the voice may be played.
     */
    public int result;
}
