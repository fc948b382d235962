// Stand-in for the ShareInstall SDK (com.sh.sdk.shareinstall), which no registry here serves and
// which reads the install's share parameters from the vendor's servers. getInfo answers the
// listener with the info a run or test set through setInstallInfo, else with "".
package com.sh.sdk.shareinstall;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sh.sdk.shareinstall.listener.AppGetInfoListener;

public class ShareInstall {
    private static ShareInstall instance;
    private static String installInfo = "";

    /**
     * The info this install "came with", e.g. {"shareId":"123"}; null or "" for none.
     */
    public static void setInstallInfo(String info) {
        installInfo = info == null ? "" : info;
    }

    public static synchronized ShareInstall getInstance() {
        if (instance == null) {
            instance = new ShareInstall();
        }
        return instance;
    }

    public void init(Context context) {
    }

    public void reportRegister() {
    }

    /**
     * Answers on the main thread.
     */
    public void getInfo(Intent intent, final AppGetInfoListener listener) {
        final String info = installInfo;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetInfoFinish(info);
            }
        });
    }
}
