/*
 * Serializable withdrawal result whose price, charge and net amount are all held as strings.
 */
package com.garvero.beautytalk.module.bean;

import java.io.Serializable;

public class CashSuccessResponse implements Serializable {
    public String accountNo;
    public String bankName;
    public String serviceCharge;
    public String realPrice;
    public String price;


}
