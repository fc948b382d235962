/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/**
 * A read receipt: the peer has read the session up to time.
 */
public class MessageReceipt implements Serializable {
    private final String sessionId;
    private final long time;

    /**
     * This stub lacks NIM's getSessionId and getTime getters.
     */
    public MessageReceipt(String sessionId, long time) {
        this.sessionId = sessionId;
        this.time = time;
    }
}
