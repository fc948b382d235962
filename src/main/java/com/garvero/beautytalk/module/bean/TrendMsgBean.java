/*
 * Holds one customer's id and nick name.
 */
package com.garvero.beautytalk.module.bean;

public class TrendMsgBean {

    public String customerId;
    public String nickName;
}
