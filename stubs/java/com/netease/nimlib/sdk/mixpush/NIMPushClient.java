/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.sdk.mixpush;

public class NIMPushClient {
    private static MixPushMessageHandler handler;

    public static void registerMixPushMessageHandler(MixPushMessageHandler messageHandler) {
        handler = messageHandler;
    }
}
