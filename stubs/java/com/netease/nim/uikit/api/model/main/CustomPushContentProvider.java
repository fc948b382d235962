/*
 * Stand-in for the NetEase NIM UIKit, a source module that no registry serves. It works on top of
 * the NIM SDK stand-in in com.netease.nimlib.
 */
package com.netease.nim.uikit.api.model.main;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public interface CustomPushContentProvider {
    String getPushContent(IMMessage message);

    Map<String, Object> getPushPayload(IMMessage message);
}
