/*
 * Holds one int code: the type of the last login.
 */
package com.garvero.beautytalk.module.bean;

public class LastLoginBean {

    /**
     * 1: QQ, 2: WeChat, 3: Sina, 4: phone.
     */
    public int loginType;
}
