/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.sdk.mixpush;

/**
 * The app's handler of third-party pushes. No push service reaches this client, so the SDK never
 * calls it and it declares nothing.
 */
public interface MixPushMessageHandler {
}
