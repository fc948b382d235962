/*
 * Five string fields: channel name and key, session token and number, and call duration.
 */
package com.garvero.beautytalk.module.bean;


public class ChanneGetBean {

    public String agoraChannelKey;
    public String callDuration;
    public String agoraChannel;
    public String sessionToken;
    public String sessionNo;


}
