// Stand-in for the Xiaomi push SDK, under the obfuscated name the app calls
// (com.xiaomi.mipush.sdk.k). No registry here serves it, and registration needs Xiaomi's push
// service and servers. n(Context) returns the registration id, which nothing ever assigns here.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class k {

    /**
     * The registration id, or null while the app is not registered (always, here).
     */
    public static String n(Context context) {
        return null;
    }
}
