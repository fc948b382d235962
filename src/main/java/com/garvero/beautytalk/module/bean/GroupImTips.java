/*
 * Holds two pieces of text, contentCopyWriting and bottomCopyWriting.
 */
package com.garvero.beautytalk.module.bean;

public class GroupImTips {

    public String contentCopyWriting;
    public String bottomCopyWriting;
}
