/*
 * Payload for completing a new profile; the constructor copies all eight arguments as given, so
 * any null stays null.
 */
package com.garvero.beautytalk.module.bean;

public class InitCustomerInfoRequest {

    public String birthday;
    public String city;
    public String customerId;
    public String headUrl;
    /**
     * md5 is carried as an opaque string; nothing here computes it.
     */
    public String md5;
    public String nickName;
    /**
     * 1: male, 0: female.
     */
    public int sex;
    public String shareCode;

    public InitCustomerInfoRequest(String birthday, String city, String customerId, String headUrl, String md5,
                                   String nickName, int sex, String shareCode) {
        this.birthday = birthday;
        this.city = city;
        this.customerId = customerId;
        this.headUrl = headUrl;
        this.md5 = md5;
        this.nickName = nickName;
        this.sex = sex;
        this.shareCode = shareCode;
    }
}
