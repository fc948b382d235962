/*
 * Java front for two native libraries that supply configuration strings, a video frame observer
 * and YUV-to-ARGB conversion. Both libraries load when the class is first initialized. The nested
 * holder class creates the single instance on first use, and it serves the instance methods; all
 * other methods are static.
 */
package com.garvero.beautytalk.util;

public class MsNativeUtils {
    private static class Holder2 {
        static MsNativeUtils instance = new MsNativeUtils();
    }
    public static MsNativeUtils getInstance(){
        return Holder2.instance;
    }

    public native String getAgoraAppId(boolean live);
    public native static String getRongIMKey(boolean live);

    public native static String qqAppid();
    public native static String qqAppKey();
    public native static String weChatAppid();
    public native static String weChatAppSecret();
    public native static String weiboAppKey();
    public native static String weiboAppSecret();
    public native static String weiboUrl();
    public native static String youmengAppKey();
    public native static String zhiChiAppKey();

    /**
     * agora video
     */
    public native void registerVideoFrameObserver(IAgoraVideoListener videoListener,boolean needRotate);
    public native void unregisterVideoFrameObserver();
    public native void screenShotRemote(boolean enable);
    public native void screenShotLocal(boolean enable);


    /**
     * convert yuv planes to argb(int)
     */
    public native static int[] convertToArgb(byte[] y, int ys, byte[] v, int vs, byte[] u, int us, int width, int height);

    static {
        // Both libraries must load before any native method here runs, and a failed load throws
        // UnsatisfiedLinkError, so the class fails to initialize.
        System.loadLibrary("meislib");
        System.loadLibrary("apm-meis");
    }
}
