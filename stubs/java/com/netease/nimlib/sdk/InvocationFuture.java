/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    /**
     * The outcome reaches the callback on the main thread, also when the call has already
     * finished. A null callback drops the outcome.
     */
    void setCallback(RequestCallback<T> callback);
}
