/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.sdk.friend;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.core.Future;
import com.netease.nimlib.core.NimCore;
import com.netease.nimlib.sdk.InvocationFuture;

/**
 * Per-account message notify flags, kept in this app's preferences.
 */
public class FriendService {
    private static final String PREFS = "nim_message_notify";

    private SharedPreferences prefs() {
        return NimCore.get().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * True unless setMessageNotify turned the account off.
     */
    public boolean isNeedMessageNotify(String account) {
        return prefs().getBoolean(account, true);
    }

    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        // Succeeds at once after a local write; the SDK syncs this setting through its server and
        // can fail.
        prefs().edit().putBoolean(account, notify).apply();
        return Future.succeeded(null);
    }
}
