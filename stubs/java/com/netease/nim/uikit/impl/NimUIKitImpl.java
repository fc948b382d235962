/*
 * Stand-in for the NetEase NIM UIKit, a source module that no registry serves. It works on top of
 * the NIM SDK stand-in in com.netease.nimlib.
 */
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.robot.RobotInfoProvider;

public class NimUIKitImpl {
    private static final UIKitOptions options = new UIKitOptions();
    private static final RobotInfoProvider robotInfoProvider = new RobotInfoProvider();
    private static CustomPushContentProvider customPushContentProvider;

    public static UIKitOptions getOptions() {
        return options;
    }

    public static RobotInfoProvider getRobotInfoProvider() {
        return robotInfoProvider;
    }

    /**
     * Null: this app sets no provider, so messages keep the default push content.
     */
    public static CustomPushContentProvider getCustomPushContentProvider() {
        return customPushContentProvider;
    }
}
