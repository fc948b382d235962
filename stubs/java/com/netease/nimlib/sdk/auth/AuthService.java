/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.core.NimCore;
import com.netease.nimlib.sdk.InvocationFuture;

public class AuthService {
    /**
     * Logs the account in with the token the app's backend issued; the callback gets the
     * LoginInfo back.
     */
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        return NimCore.get().login(info);
    }

    public void logout() {
        NimCore.get().logout();
    }
}
