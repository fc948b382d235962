/*
 * Three string fields: a customer id, an isImprove flag and a token.
 */
package com.garvero.beautytalk.module.bean;

public class ChangePwdBean {

    public String customerId;
    public String isImprove;
    public String token;

}
