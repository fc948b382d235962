/*
 * Holds the remark text and an int flag for the remark limit.
 */
package com.garvero.beautytalk.module.bean;

public class MarkResult {

    public String remark;
    /**
     * 1: the customer has reached the maximum number of remarks.
     */
    public int upperLimitFlag;
}
