/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    LOGINED;

    /**
     * Neither state stops a later login from this client, so this is false for both.
     */
    public boolean wontAutoLogin() {
        // The SDK's extra states, such as kick-out, give true.
        return false;
    }
}
