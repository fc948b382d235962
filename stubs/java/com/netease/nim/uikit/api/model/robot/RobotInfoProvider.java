/*
 * Stand-in for the NetEase NIM UIKit, a source module that no registry serves. It works on top of
 * the NIM SDK stand-in in com.netease.nimlib.
 */
package com.netease.nim.uikit.api.model.robot;

import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

/**
 * Robots are kept on NetEase's server, so no account is a robot here.
 */
public class RobotInfoProvider {
    public NimRobotInfo getRobotByAccount(String account) {
        return null;
    }
}
