/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.core.NimCore;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * Starts the client. With loginInfo the account is logged in at once; with null the client
     * waits for AuthService.login.
     */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        NimCore.get().init(context, loginInfo, options);
    }

    /**
     * The service of the given class, one instance per class.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                // The SDK implements its service interfaces itself; here each service is a class
                // built by its no-argument constructor.
                service = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no NIM service " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    public static StatusCode getStatus() {
        return NimCore.get().getStatus();
    }

    /**
     * Turns the status bar notification of received messages on or off.
     */
    public static void toggleNotification(boolean on) {
        NimCore.get().setNotificationOn(on);
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        NimCore.get().setNotificationConfig(config);
    }
}
