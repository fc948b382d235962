/*
 * Shows short or long toasts from any thread. A call made off the main thread is posted to a
 * handler on the main looper. The toast is built with the application context, so it holds no
 * activity. A missing context or an empty message returns without showing anything.
 */
package com.garvero.beautytalk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.garvero.beautytalk.app.MsApplication;

/**
 * Toasts shown from any thread; an empty message shows nothing.
 */
public class ToastUtils {
    /**
     * One handler on the main looper, shared by every post from background threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        show(MsApplication.getAppContext(), msg);
    }

    public static void show(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        showToast(MsApplication.getAppContext(), msg, Toast.LENGTH_LONG);
    }

    private static void showToast(final Context context, final String msg, final int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // On a background thread without a looper, myLooper() is null, so the call takes the post
        // branch as well.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context.getApplicationContext(), msg, duration).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context.getApplicationContext(), msg, duration).show();
                }
            });
        }
    }
}
