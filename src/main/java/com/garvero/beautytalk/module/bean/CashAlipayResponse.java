/*
 * Seven string fields, including balance and gains, so amounts are held as text, not numbers.
 */
package com.garvero.beautytalk.module.bean;

public class CashAlipayResponse {

    public String accountName;
    public String gainsBal;
    public String accountNo;
    public String gains;
    public String ruleUrl;
    public String customerId;
    public String customerPhoneCheckStatus;

}
