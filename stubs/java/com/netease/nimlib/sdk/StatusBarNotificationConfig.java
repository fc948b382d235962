/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.sdk;

import java.io.Serializable;

/**
 * How a received message is shown in the status bar: the small icon and whether it rings. A tap
 * opens the app's launcher activity.
 */
public class StatusBarNotificationConfig implements Serializable {
    public int notificationSmallIconId;
    public boolean ring = true;
}
