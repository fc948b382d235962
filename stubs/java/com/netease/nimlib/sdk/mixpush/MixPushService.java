/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.sdk.mixpush;

import android.content.Intent;

import com.netease.nimlib.core.Future;
import com.netease.nimlib.sdk.InvocationFuture;

/**
 * Third-party push. No push service reaches this client; an intent counts as a push when it carries
 * the payload extra.
 */
public class MixPushService {
    /** The extra holding a push payload, a JSON object as text. */
    public static final String EXTRA_PUSH_PAYLOAD = "com.netease.nim.EXTRA.PUSH_PAYLOAD";

    private static boolean enabled = true;

    /**
     * Only stores a flag nothing here reads; the SDK switches third-party push through its server.
     */
    public InvocationFuture<Void> enable(boolean enable) {
        enabled = enable;
        return Future.succeeded(null);
    }

    public boolean isFCMIntent(Intent intent) {
        return intent.hasExtra(EXTRA_PUSH_PAYLOAD);
    }

    public String parseFCMPayload(Intent intent) {
        return intent.getStringExtra(EXTRA_PUSH_PAYLOAD);
    }
}
