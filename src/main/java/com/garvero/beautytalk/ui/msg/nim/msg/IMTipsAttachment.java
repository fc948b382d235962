/*
 * Wraps a tip's type and text as two strings and converts them to and from JSON under the keys
 * msgType and msgText.
 */
package com.garvero.beautytalk.ui.msg.nim.msg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tip card shown at the top of a chat, saved locally only.
 */
public class IMTipsAttachment extends CustomAttachment {
    public String msgType;
    public String msgText;

    IMTipsAttachment() {
        super(TYPE_IM_TIPS);
    }

    public IMTipsAttachment(String msgType, String msgText) {
        super(TYPE_IM_TIPS);
        this.msgType = msgType;
        this.msgText = msgText;
    }

    @Override
    protected JSONObject packData() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("msgType", msgType);
        data.put("msgText", msgText);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // An absent key gives null, not the empty string, so a tip packed with a null text reads
        // back as null.
        msgType = data.has("msgType") ? data.optString("msgType") : null;
        msgText = data.has("msgText") ? data.optString("msgText") : null;
    }
}
