/*
 * Holds one int count, newsNumber, which is 0 until set.
 */
package com.garvero.beautytalk.module.bean;

public class DynamicNewsNumberBean {

    public int newsNumber;
}
