/*
 * Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2.Permission), which no registry here
 * serves: the answer for one permission, with the fields this app's callers read.
 */
package com.tbruyelle.rxpermissions2;

public class Permission {

    public final String name;
    public final boolean granted;
    /**
     * Denied, and the system would show the user why it is asked (not denied for good).
     */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
