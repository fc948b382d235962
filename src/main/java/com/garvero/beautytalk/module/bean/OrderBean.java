/*
 * Holds the single order string that a payment order reply carries.
 */
package com.garvero.beautytalk.module.bean;

public class OrderBean {
    /** The signed order string that Alipay's cashier (PayTask.payV2) takes. */
    public String orderInfo;
}
