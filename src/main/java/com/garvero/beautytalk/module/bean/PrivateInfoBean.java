/*
 * Seven independent int switches, one for each kind of profile data, each read and set on its own.
 */
package com.garvero.beautytalk.module.bean;

/**
 * Privacy switches: 1 on, 2 off.
 */
public class PrivateInfoBean {

    public int privateStatus;
    public int giftPrivateStatus;
    public int diamondPrivateStatus;
    public int watchPrivateStatus;
    public int localTycoonPrivateStatus;
    public int lovePrivateStatus;
    public int charmPrivateStatus;
}
