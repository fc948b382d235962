/*
 * Stand-in for the NetEase NIM UIKit, a source module that no registry serves. It works on top of
 * the NIM SDK stand-in in com.netease.nimlib.
 */
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.contact.ContactProvider;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * The kit's entry: the app context, the logged-in account and the app's user-info provider.
 */
public class NimUIKit {
    private static Context context;
    private static String account;
    private static IUserInfoProvider userInfoProvider;
    private static ContactProvider contactProvider;

    public static void init(Context context, IUserInfoProvider userInfoProvider, ContactProvider contactProvider) {
        NimUIKit.context = context.getApplicationContext();
        NimUIKit.userInfoProvider = userInfoProvider;
        NimUIKit.contactProvider = contactProvider;
    }

    /**
     * Logs in through the SDK; on success the account becomes the kit's account before the
     * callback hears of it.
     */
    public static void login(LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo info) {
                setAccount(info.getAccount());
                callback.onSuccess(info);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
    }

    /**
     * Logs out of the SDK and forgets the account and the cached users.
     */
    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
        account = null;
        NimUserInfoCache.getInstance().clear();
    }

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    public static String getAccount() {
        return account;
    }

    public static Context getContext() {
        return context;
    }

    public static IUserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }
}
