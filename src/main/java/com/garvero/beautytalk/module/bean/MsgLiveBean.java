/*
 * Line holder whose constructor sets the type, sender name and text in one step; msgType is a
 * string code, not a number.
 */
package com.garvero.beautytalk.module.bean;

/**
 * One line of the chat shown over a video call.
 */
public class MsgLiveBean {

    /**
     * "0": system line, "1": chat text.
     */
    public String msgType;
    public String msgName;
    public String msgShow;

    public MsgLiveBean(String msgType, String msgName, String msgShow) {
        this.msgType = msgType;
        this.msgName = msgName;
        this.msgShow = msgShow;
    }
}
