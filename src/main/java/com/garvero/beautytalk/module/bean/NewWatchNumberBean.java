/*
 * Holds one int count, watchNumber, which is 0 until set.
 */
package com.garvero.beautytalk.module.bean;

public class NewWatchNumberBean {

    public int watchNumber;
}
