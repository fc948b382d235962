/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The robot part of a robot message. Robots live on NetEase's server, so none answers here.
 */
public class RobotAttachment implements MsgAttachment {
    private final String robotAccount;
    private final String type;
    private final String content;
    private final String target;
    private final String params;

    public RobotAttachment(String robotAccount, String type, String content, String target, String params) {
        this.robotAccount = robotAccount;
        this.type = type;
        this.content = content;
        this.target = target;
        this.params = params;
    }

    public String getFromRobotAccount() {
        return robotAccount;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        try {
            object.put("robotAccount", robotAccount);
            object.put("type", type);
            object.put("content", content);
            object.put("target", target);
            object.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
