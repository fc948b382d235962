/*
 * Reads the channel name from the application's manifest meta-data under CHANNEL_KEY. It falls
 * back to DEFAULT_CHANNEL when the key is missing or empty, or when the package lookup fails.
 */
package com.garvero.beautytalk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 渠道: the manifest meta-data UMENG_CHANNEL, "default" when it is not set.
 */
public class ChannelUtil {
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";
    private static final String DEFAULT_CHANNEL = "default";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // get and toString also accept a value that is not a string, such as a number
                // written as meta-data, which is returned as its text.
                Object value = info.metaData.get(CHANNEL_KEY);
                if (value != null && !TextUtils.isEmpty(value.toString())) {
                    return value.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return DEFAULT_CHANNEL;
    }
}
