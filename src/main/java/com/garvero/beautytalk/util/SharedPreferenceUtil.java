/*
 * Wraps one private preferences file named "config", opened once in the constructor, so the app
 * reads and writes booleans, strings and longs by key through a single handle. Reads return the
 * caller's default when the key is absent. Writes use apply(), so a read in the same process sees
 * the new value at once while the disk write happens later.
 */
package com.garvero.beautytalk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store ("config" preferences).
 */
public class SharedPreferenceUtil {
    private static final String NAME = "config";
    private final SharedPreferences preferences;

    public SharedPreferenceUtil(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
