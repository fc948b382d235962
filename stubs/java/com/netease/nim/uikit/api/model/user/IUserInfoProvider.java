/*
 * Stand-in for the NetEase NIM UIKit, a source module that no registry serves. It works on top of
 * the NIM SDK stand-in in com.netease.nimlib.
 */
package com.netease.nim.uikit.api.model.user;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/**
 * The app's source of user info, which the kit asks for names and avatars.
 */
public interface IUserInfoProvider {
    UserInfo getUserInfo(String account);

    List<UserInfo> getUserInfo(List<String> accounts);

    void getUserInfoAsync(String account, SimpleCallback<UserInfo> callback);

    void getUserInfoAsync(List<String> accounts, SimpleCallback<List<UserInfo>> callback);
}
