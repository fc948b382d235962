/*
 * Pairs a receiving customer id with text content, both set by the constructor.
 */
package com.garvero.beautytalk.module.bean;

public class CheckImReq {
    public String receiveCustomerId;
    public String content;

    public CheckImReq(String receiveCustomerId, String content) {
        this.receiveCustomerId = receiveCustomerId;
        this.content = content;
    }
}
