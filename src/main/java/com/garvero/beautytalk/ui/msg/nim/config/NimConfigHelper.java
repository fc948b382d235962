/*
 * Builds the NIM SDK options and the status bar notification config from stored switches, and
 * writes those switches back. The ring flag lives under KEY_RING_TOGGLE, and both setStatusConfig
 * and setRingToggle write it. Each getStatusConfig call builds a new config from the stored value,
 * so a change only applies to configs built afterward.
 */
package com.garvero.beautytalk.ui.msg.nim.config;

import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.garvero.beautytalk.app.MsApplication;

/**
 * IM client options and the notification switches. The switches are stored in NimPreferences;
 * "enabled" (the in-app ring on new messages) lasts for the process only.
 */
public class NimConfigHelper {
    /**
     * A plain static, so it starts true in every new process and nothing stores it.
     */
    private static boolean enabled = true;

    /**
     * Options for NIMClient.init: received messages notify through the stored status bar config.
     */
    public static SDKOptions getSdkOptions(MsApplication application) {
        SDKOptions options = new SDKOptions();
        options.statusBarNotificationConfig = getStatusConfig();
        return options;
    }

    /**
     * The status bar config: a tap opens the launcher activity (WelcomeActivity, which reads the
     * message); the icon is the app's; it rings as stored (on at first).
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationSmallIconId = MsApplication.getAppContext().getApplicationInfo().icon;
        config.ring = NimPreferences.get().getBoolean(NimPreferences.KEY_RING_TOGGLE, true);
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        // Only the ring flag of the given config is stored; its other settings are dropped.
        NimPreferences.get().edit().putBoolean(NimPreferences.KEY_RING_TOGGLE, config.ring).apply();
    }

    public static void setNotificationToggle(boolean on) {
        NimPreferences.get().edit().putBoolean(NimPreferences.KEY_NOTIFICATION_TOGGLE, on).apply();
    }

    public static void setRingToggle(boolean on) {
        NimPreferences.get().edit().putBoolean(NimPreferences.KEY_RING_TOGGLE, on).apply();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        NimConfigHelper.enabled = enabled;
    }
}
