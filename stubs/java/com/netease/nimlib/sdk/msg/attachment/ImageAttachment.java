/*
 * Stand-in for the NetEase NIM SDK, which no registry here serves in a usable version (only basesdk
 * 3.2.0, too old) and which needs NetEase's server. Works locally, without a server.
 */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An image file on this device. There is no upload: the path is the image.
 */
public class ImageAttachment implements MsgAttachment {
    private final String path;
    private final String displayName;

    public ImageAttachment(String path, String displayName) {
        this.path = path;
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        try {
            object.put("path", path);
            object.put("name", displayName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
