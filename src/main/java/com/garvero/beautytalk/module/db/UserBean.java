/*
 * greenDAO table of accounts signed in on this device, with their login tokens and last sign-in
 * time.
 */
package com.garvero.beautytalk.module.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A user who signed in on this device, kept so the app starts signed in and the phone login can
 * fill in the last account.
 */
@Entity
public class UserBean {
    /**
     * The customer id is the primary key, so each customer has at most one row.
     */
    @Id
    public String customerId;
    public String phoneNum;
    public String pwd;
    public String sex;
    public String token;
    public String tokenIm;
    /**
     * When this user last signed in, in milliseconds; the most recent one is restored at start.
     */
    public long updateTime;

    public UserBean() {
    }

    @Override
    public String toString() {
        // Prints only id, phone, sex and time; pwd, token and tokenIm are left out.
        return "UserBean{customerId='" + customerId + "', phoneNum='" + phoneNum + "', sex='" + sex
                + "', updateTime=" + updateTime + '}';
    }
}
