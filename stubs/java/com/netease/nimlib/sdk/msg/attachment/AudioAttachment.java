/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A recorded voice file on this device and its length in milliseconds. There is no upload: the path is the voice.
 */
public class AudioAttachment implements MsgAttachment {
    private final String path;
    private final long duration;

    public AudioAttachment(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        try {
            object.put("path", path);
            object.put("dur", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
