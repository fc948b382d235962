// Stand-in for the Umeng common SDK (com.umeng.commonsdk.UMConfigure). The served jar only sets up
// Umeng's ad-type services, which report to Umeng's servers, and goes with the Umeng analytics
// stand-in (MobclickAgent); nothing is set up here.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
