/*
 * A sent record's id and text, together with an int check status.
 */
package com.garvero.beautytalk.module.bean;

public class SendGroupIMBean {

    public String id;
    public String contentText;
    /**
     * 1: still under review, cannot be sent yet.
     */
    public int checkStatus;
}
