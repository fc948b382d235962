// Stand-in for the Sobot customer-service SDK (com.sobot.chat.utils.CommonUtils); see SobotApi for
// why. The SDK's private folder is the app's files folder.
package com.sobot.chat.utils;

import android.content.Context;

public class CommonUtils {

    public static String getPrivatePath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
