/*
 * Stores an in-call line's type code and text as strings and moves them through JSON under
 * matching keys. msgType is a String field, so the codes above are compared as text.
 */
package com.garvero.beautytalk.ui.msg.nim.msg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * In-call chat line. msgType: "0" system line, "1" peer text, "2" gift (details in the remote
 * extension), "3" call ended with msgText as the reason.
 */
public class LiveAttachment extends CustomAttachment {
    public String msgType;
    public String msgText;

    LiveAttachment() {
        super(TYPE_LIVE);
    }

    public LiveAttachment(String msgType, String msgText) {
        super(TYPE_LIVE);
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
        // A missing key leaves msgType or msgText null, so code that switches on msgType sees null
        // rather than a code.
        msgType = data.has("msgType") ? data.optString("msgType") : null;
        msgText = data.has("msgText") ? data.optString("msgText") : null;
    }
}
