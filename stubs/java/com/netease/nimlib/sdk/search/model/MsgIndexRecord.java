/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.sdk.search.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

/**
 * One search hit.
 */
public class MsgIndexRecord implements Serializable {
    private final IMMessage message;

    public MsgIndexRecord(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }
}
