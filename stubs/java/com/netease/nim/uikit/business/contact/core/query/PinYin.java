/*
 * Stand-in for the NetEase NIM UIKit, a source module that no registry serves. It works on top of
 * the NIM SDK stand-in in com.netease.nimlib.
 */
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

/**
 * Name-to-pinyin support for contact search. This app has no contact search, so there is no table
 * to load; init only records the context and validate reports whether init ran.
 */
public class PinYin {
    private static Context context;

    public static void init(Context context) {
        PinYin.context = context.getApplicationContext();
    }

    public static boolean validate() {
        return context != null;
    }
}
