/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class NIMUtil {
    /**
     * True when this process is the app's main one, whose name is the package name.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }
}
