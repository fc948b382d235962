/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.core.Future;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

public class UserService {
    private static final Map<UserInfoFieldEnum, Object> myInfo = new HashMap<>();

    /**
     * Keeps the logged-in user's own fields (name, avatar) on this client.
     */
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        synchronized (myInfo) {
            myInfo.putAll(fields);
        }
        return Future.succeeded(null);
    }
}
