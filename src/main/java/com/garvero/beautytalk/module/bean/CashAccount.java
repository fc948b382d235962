/*
 * Serializable payout account record holding bank and owner details.
 */
package com.garvero.beautytalk.module.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CashAccount implements Serializable {
    public String bankCode;
    public String accountName;
    public String accountNo;
    public long createTime;
    public int id;
    public int customerId;
    public int isBank;
    /**
     * Gson maps the JSON key new, which is a Java keyword, onto this field newX.
     */
    @SerializedName("new")
    public boolean newX;
}
