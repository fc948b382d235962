/*
 * Packs a flash-meet call's six string fields and three int fields into a JSON object, and
 * restores them from one under keys that match the field names. Strings absent from the JSON come
 * back null, while status, reason and duration come back 0, so a report whose ints were never set
 * cannot be told from one that holds zero.
 */
package com.garvero.beautytalk.ui.msg.nim.msg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flash-meet call report: the matched call's channel, key, token and id, plus the photo tag, the
 * call status, its reason and the duration.
 */
public class MeetAttachment extends CustomAttachment {
    public String channelName;
    public String targetId;
    public String channelKey;
    public String sessionToken;
    public String callId;
    public String tag;
    /**
     * status, reason and duration are plain ints, so packData always writes them, even when they
     * are 0.
     */
    public int status;
    public int reason;
    public int duration;

    /**
     * Package-private; strings start null and ints start 0.
     */
    MeetAttachment() {
        super(TYPE_MEET);
    }

    public MeetAttachment(String channelName, String targetId, String channelKey,
                          String sessionToken, String callId, String tag, int status, int reason,
                          int duration) {
        super(TYPE_MEET);
        this.channelName = channelName;
        this.targetId = targetId;
        this.channelKey = channelKey;
        this.sessionToken = sessionToken;
        this.callId = callId;
        this.tag = tag;
        this.status = status;
        this.reason = reason;
        this.duration = duration;
    }

    @Override
    protected JSONObject packData() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("channelName", channelName);
        data.put("targetId", targetId);
        data.put("channelKey", channelKey);
        data.put("sessionToken", sessionToken);
        data.put("callId", callId);
        data.put("tag", tag);
        data.put("status", status);
        data.put("reason", reason);
        data.put("duration", duration);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // has guards each string, so an absent key maps back to null instead of the empty string.
        channelName = data.has("channelName") ? data.optString("channelName") : null;
        targetId = data.has("targetId") ? data.optString("targetId") : null;
        channelKey = data.has("channelKey") ? data.optString("channelKey") : null;
        sessionToken = data.has("sessionToken") ? data.optString("sessionToken") : null;
        callId = data.has("callId") ? data.optString("callId") : null;
        tag = data.has("tag") ? data.optString("tag") : null;
        // optInt gives 0 for an absent or unparsable value; for example, a report without duration
        // reads as duration 0.
        status = data.optInt("status");
        reason = data.optInt("reason");
        duration = data.optInt("duration");
    }
}
