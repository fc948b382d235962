/*
 * Opens the private "nim_config" preference file through the application context and defines the
 * two switch keys. The keys and get() are package-private, so only this package writes the
 * switches, while the notification switch can be read from anywhere.
 */
package com.garvero.beautytalk.ui.msg.nim.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvero.beautytalk.app.MsApplication;

/**
 * The IM settings kept in SharedPreferences. NimConfigHelper writes them.
 */
public class NimPreferences {
    private static final String PREFS = "nim_config";
    static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    static final String KEY_RING_TOGGLE = "ring_toggle";

    static SharedPreferences get() {
        return MsApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Whether received messages show in the status bar; on until the user turns it off.
     */
    public static boolean getNotificationToggle() {
        return get().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }
}
