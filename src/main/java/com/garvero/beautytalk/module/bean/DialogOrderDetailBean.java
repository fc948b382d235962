/*
 * Flat holder of bill fields; createTime and billType are numbers, while the money amounts and the
 * fee scale are kept as strings.
 */
package com.garvero.beautytalk.module.bean;

/**
 * What the bill detail dialog shows: the list row's fields plus the detail request's.
 */
public class DialogOrderDetailBean {

    public String associatedSerialNo;
    public String description;
    public long createTime;
    public int billType;
    public String billTypeText;
    public String customerId;
    public String photo;
    public String remark;
    public String receivable;
    public String serviceFee;
    public String serverFeeScale;
    public String actualHarvest;
}
