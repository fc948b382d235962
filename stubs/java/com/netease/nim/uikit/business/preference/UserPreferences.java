/*
 * Stand-in for the NetEase NIM UIKit, a source module that no registry serves. It works on top of
 * the NIM SDK stand-in in com.netease.nimlib.
 */
package com.netease.nim.uikit.business.preference;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;

/**
 * The kit's own settings, in the app's preferences.
 */
public class UserPreferences {
    private static final String PREFS = "UIKit.UserPreferences";
    private static final String KEY_EARPHONE_MODE = "earphone_mode";

    /**
     * Whether voice messages play through the earpiece; off unless set.
     */
    public static boolean isEarPhoneModeEnable() {
        return NimUIKit.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_EARPHONE_MODE, false);
    }
}
