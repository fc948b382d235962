// Stand-in for the Umeng share SDK (com.umeng.socialize.PlatformConfig); see UMShareAPI for why.
// The platform keys the app registers are not needed here: nothing reaches the platforms.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
