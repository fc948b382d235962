/*
 * Registration payload built in one step: the constructor stores all five values exactly as given,
 * so the password must already be hashed by the caller and reviewCode passes through unchanged.
 */
package com.garvero.beautytalk.module.bean;

public class RegisterRequest {

    public String smsCode;
    public String deviceId;
    public String mobile;
    /**
     * MD5 of the password.
     */
    public String password;
    public int reviewCode;

    public RegisterRequest(String smsCode, String deviceId, String mobile, String password, int reviewCode) {
        this.smsCode = smsCode;
        this.deviceId = deviceId;
        this.mobile = mobile;
        this.password = password;
        this.reviewCode = reviewCode;
    }
}
