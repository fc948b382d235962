/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.core;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;

/**
 * Holds the outcome of a call. The outcome and the callback may come in either order; the
 * callback runs on the main thread once both are there.
 */
public class Future<T> implements InvocationFuture<T> {
    private boolean done;
    private boolean success;
    private T result;
    private int code;
    private RequestCallback<T> callback;

    public static <T> Future<T> succeeded(T result) {
        Future<T> future = new Future<>();
        future.succeed(result);
        return future;
    }

    public static <T> Future<T> failed(int code) {
        Future<T> future = new Future<>();
        future.fail(code);
        return future;
    }

    public synchronized void succeed(T result) {
        this.done = true;
        this.success = true;
        this.result = result;
        deliver();
    }

    public synchronized void fail(int code) {
        this.done = true;
        this.success = false;
        this.code = code;
        deliver();
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        deliver();
    }

    private void deliver() {
        if (!done || callback == null) {
            return;
        }
        final RequestCallback<T> cb = callback;
        final boolean ok = success;
        final T value = result;
        final int failCode = code;
        callback = null;
        NimCore.get().post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    cb.onSuccess(value);
                } else {
                    cb.onFailed(failCode);
                }
            }
        });
    }
}
