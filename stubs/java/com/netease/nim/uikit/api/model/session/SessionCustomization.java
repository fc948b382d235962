/*
 * Stand-in for the NetEase NIM UIKit, a source module that no registry serves. It works on top of
 * the NIM SDK stand-in in com.netease.nimlib.
 */
package com.netease.nim.uikit.api.model.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

/**
 * Per-session settings for the chat screen: the list background (an image uri, else a colour) and
 * which messages may be sent.
 */
public class SessionCustomization implements Serializable {
    public String backgroundUri;
    public int backgroundColor;

    public boolean isAllowSendMessage(IMMessage message) {
        return true;
    }
}
