/*
 * Pairs a drawable resource id with a label for one share target; the fields are public and can
 * change after construction.
 */
package com.garvero.beautytalk.ui.share.module;

/**
 * One target in the share panel: its icon and name.
 */
public class ShareListBean {

    /**
     * ShareAdapter passes this to setImageResource, so it must be a drawable resource id.
     */
    public int icon;
    public String name;

    public ShareListBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
