// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk.MiPushClient). No registry here serves
// it, and registration needs Xiaomi's push service and servers. getRegId(Context) returns the
// registration id, which nothing ever assigns here.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    /**
     * The registration id, or null while the app is not registered (always, here).
     */
    public static String getRegId(Context context) {
        return null;
    }
}
