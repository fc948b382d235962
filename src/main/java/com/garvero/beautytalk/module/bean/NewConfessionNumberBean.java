/*
 * Holds one int count, newLoveNumber, which is 0 until set.
 */
package com.garvero.beautytalk.module.bean;

public class NewConfessionNumberBean {

    public int newLoveNumber;
}
