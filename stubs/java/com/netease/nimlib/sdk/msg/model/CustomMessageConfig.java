/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/**
 * Per-message switches. Here enablePersist decides whether the message is kept in the local store,
 * enableUnreadCount whether a received copy raises the unread count and enablePush whether it is
 * shown in the status bar. The others concern NetEase's server and have no effect.
 */
public class CustomMessageConfig implements Serializable {
    public boolean enableHistory = true;
    public boolean enableRoaming = true;
    public boolean enableSelfSync = true;
    public boolean enablePush = true;
    public boolean enablePushNick = true;
    public boolean enableUnreadCount = true;
    public boolean enableRoute = true;
    public boolean enablePersist = true;
}
