/*
 * Profile fields of one customer: id, nick name, optional remark, photo, int sex and age, and
 * city.
 */
package com.garvero.beautytalk.module.bean;

public class TrendCustomerInfoBean {

    public String customerId;
    public String nickName;
    /**
     * Remark set on this customer by the current user; null when there is none.
     */
    public String remark;
    public String photo;
    public int sex;
    public int age;
    public String city;
}
