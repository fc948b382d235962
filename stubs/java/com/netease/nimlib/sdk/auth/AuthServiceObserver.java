/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.core.NimCore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceObserver {
    /**
     * The observer hears each change of the login status. Pass the same instance with false to
     * stop.
     */
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        NimCore.get().observeStatus(observer, register);
    }
}
