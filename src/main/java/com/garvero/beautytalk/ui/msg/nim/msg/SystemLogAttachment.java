/*
 * Holds a support exchange's type code and text as strings and moves them through JSON under
 * msgType and msgText; the codes above are kept as text.
 */
package com.garvero.beautytalk.ui.msg.nim.msg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log request and report between the app and its support account. msgType: "1" upload logs, "2"
 * uploaded log paths, "3" report device info, "4" the device info.
 */
public class SystemLogAttachment extends CustomAttachment {
    public String msgType;
    public String msgText;

    SystemLogAttachment() {
        super(TYPE_SYSTEM_LOG);
    }

    public SystemLogAttachment(String msgType, String msgText) {
        super(TYPE_SYSTEM_LOG);
        this.msgType = msgType;
        this.msgText = msgText;
    }

    @Override
    protected JSONObject packData() throws JSONException {
        JSONObject data = new JSONObject();
        // A null msgText is left out of the JSON, because put with null removes the key, and
        // parseData then restores it as null.
        data.put("msgType", msgType);
        data.put("msgText", msgText);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        msgType = data.has("msgType") ? data.optString("msgType") : null;
        msgText = data.has("msgText") ? data.optString("msgText") : null;
    }
}
