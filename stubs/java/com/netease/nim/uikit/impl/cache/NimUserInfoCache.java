/*
 * Stand-in for the NetEase NIM UIKit, a source module that no registry serves. It works on top of
 * the NIM SDK stand-in in com.netease.nimlib.
 */
package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * User info in memory, by account. The app's user-info provider fills it and reads it first.
 */
public class NimUserInfoCache {
    private static final NimUserInfoCache instance = new NimUserInfoCache();

    private final ConcurrentHashMap<String, NimUserInfo> users = new ConcurrentHashMap<>();

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    /**
     * Null when the account is not cached.
     */
    public NimUserInfo getUserInfo(String account) {
        return account == null ? null : users.get(account);
    }

    /**
     * Adds or replaces the user. notify is accepted for the kit's signature; screens read the
     * cache when they draw, so nothing is told.
     */
    public void addOrUpdateUsers(NimUserInfo user, boolean notify) {
        users.put(user.getAccount(), user);
    }

    public void addOrUpdateUsers(List<NimUserInfo> users, boolean notify) {
        for (NimUserInfo user : users) {
            addOrUpdateUsers(user, notify);
        }
    }

    public void clear() {
        users.clear();
    }
}
