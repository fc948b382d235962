/*
 * Plain holder for one bill's detail, in which every amount, the fee scale included, arrives as
 * text.
 */
package com.garvero.beautytalk.module.bean;

public class OrderDetailBean {

    public String customerId;
    public String headLogo;
    public String billTypeText;
    public String remark;
    public String receivable;
    public String serverFee;
    public String serverFeeScale;
    public String actualHarvest;
}
