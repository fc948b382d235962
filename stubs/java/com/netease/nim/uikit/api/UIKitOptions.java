/*
 * Stand-in for the NetEase NIM UIKit, a source module that no registry serves. It works on top of
 * the NIM SDK stand-in in com.netease.nimlib.
 */
package com.netease.nim.uikit.api;

public class UIKitOptions {
    /** @-mentions in the input. */
    public boolean aitEnable = true;
    /** @-mentions of team members, in team sessions. */
    public boolean aitTeamMember = true;
    /** @-mentions of robots. */
    public boolean aitIMRobot = true;
    /** Read receipts in P2P sessions. */
    public boolean shouldHandleReceipt = true;
}
