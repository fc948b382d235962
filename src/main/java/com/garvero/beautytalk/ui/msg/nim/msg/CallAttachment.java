/*
 * Carries one call signalling message as an attachment. The public constructor fills all eight
 * fields for sending, and packData writes them as the "data" object. The empty constructor and
 * parseData let CustomAttachParser rebuild a received message.
 */
package com.garvero.beautytalk.ui.msg.nim.msg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Call signalling between two users: isInvite is the signalling step (0 is an invite), isBusy
 * qualifies it, isVideo is the call type. targetId is the other side, set from the session when an
 * invite is kept for later.
 */
public class CallAttachment extends CustomAttachment {
    public String channelName;
    public String targetId;
    public String channelKey;
    public String sessionToken;
    public String callId;
    public int isInvite;
    public int isBusy;
    public int isVideo;

    /**
     * Leaves every field empty for parseData to fill; CustomAttachParser uses it.
     */
    CallAttachment() {
        super(TYPE_CALL);
    }

    public CallAttachment(String channelName, String targetId, String channelKey,
                          String sessionToken, String callId, int isInvite, int isBusy,
                          int isVideo) {
        super(TYPE_CALL);
        this.channelName = channelName;
        this.targetId = targetId;
        this.channelKey = channelKey;
        this.sessionToken = sessionToken;
        this.callId = callId;
        this.isInvite = isInvite;
        this.isBusy = isBusy;
        this.isVideo = isVideo;
    }

    @Override
    protected JSONObject packData() throws JSONException {
        JSONObject data = new JSONObject();
        // org.json's put with a null value removes the key, so a null string field is simply
        // absent from the JSON.
        data.put("channelName", channelName);
        data.put("targetId", targetId);
        data.put("channelKey", channelKey);
        data.put("sessionToken", sessionToken);
        data.put("callId", callId);
        data.put("isInvite", isInvite);
        data.put("isBusy", isBusy);
        data.put("isVideo", isVideo);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // The has check keeps a missing key as null instead of the empty string that optString
        // would return, so a null field survives the round trip as null.
        channelName = data.has("channelName") ? data.optString("channelName") : null;
        targetId = data.has("targetId") ? data.optString("targetId") : null;
        channelKey = data.has("channelKey") ? data.optString("channelKey") : null;
        sessionToken = data.has("sessionToken") ? data.optString("sessionToken") : null;
        callId = data.has("callId") ? data.optString("callId") : null;
        // Missing or non-numeric ints read as 0.
        isInvite = data.optInt("isInvite");
        isBusy = data.optInt("isBusy");
        isVideo = data.optInt("isVideo");
    }
}
