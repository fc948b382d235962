// Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareAPI). No registry here serves it,
// and third-party sign-in needs the platform's app on the device and the vendors' servers.
// getPlatformInfo answers with the account that a run or test signed in beforehand through
// setSignedInAccount (as if that platform's app were installed and signed in on the device),
// else it reports an error.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** The action code passed to the listener for a profile request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static final Map<SHARE_MEDIA, Map<String, String>> signedInAccounts = new EnumMap<>(SHARE_MEDIA.class);
    private static UMShareAPI instance;

    private UMShareConfig shareConfig;

    /**
     * Signs an account in on the "device" for the platform. data is what the platform returns,
     * e.g. uid, openid, unionid, access_token, name, gender, iconurl.
     */
    public static void setSignedInAccount(SHARE_MEDIA platform, Map<String, String> data) {
        signedInAccounts.put(platform, new HashMap<>(data));
    }

    public static void clearSignedInAccounts() {
        signedInAccounts.clear();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * The config is only stored and getPlatformInfo never reads it, whereas in the Umeng SDK
     * isNeedAuthOnGetUserInfo(true) makes each profile request ask the user to authorize again.
     */
    public void setShareConfig(UMShareConfig config) {
        this.shareConfig = config;
    }

    /**
     * onStart, then onComplete with a copy of the signed-in account's data, or onError when no
     * account is signed in for the platform. Both arrive on the main thread.
     */
    public void getPlatformInfo(Context context, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> account = signedInAccounts.get(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (account != null) {
                    listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(account));
                } else {
                    listener.onError(platform, ACTION_GET_PROFILE,
                            new Throwable(platform + " 未安装或未登录"));
                }
            }
        });
    }

    /**
     * Nothing to finish: no platform activity is ever started.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
