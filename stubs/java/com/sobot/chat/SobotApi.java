// Stand-in for the Sobot customer-service SDK (com.sobot.chat.SobotApi), which no registry here
// serves and which needs Sobot's servers. Set-up calls do nothing: no customer-service messages
// arrive, so the app's unread count stays 0.
package com.sobot.chat;

import android.content.Context;

public class SobotApi {

    public static void initSobotSDK(Context context, String appKey, String partnerId) {
    }

    public static void initSobotChannel(Context context, String partnerId) {
    }

    public static void setNotificationFlag(Context context, boolean flag, int smallIcon, int largeIcon) {
    }
}
