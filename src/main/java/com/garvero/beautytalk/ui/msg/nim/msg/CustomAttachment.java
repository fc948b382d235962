/*
 * Each subclass passes its TYPE_ constant to the constructor and implements packData and parseData
 * as mirror images. toJson wraps packData's object together with the type, and CustomAttachParser
 * reverses it. A new attachment needs a new constant here and a matching case in the parser.
 */
package com.garvero.beautytalk.ui.msg.nim.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's custom NIM attachments. An attachment travels as {"type": n, "data": {...}};
 * CustomAttachParser reads it back into the class that the type names.
 */
public abstract class CustomAttachment implements MsgAttachment {
    public static final int TYPE_CALL = 1;
    public static final int TYPE_MEET = 2;
    public static final int TYPE_LIVE = 3;
    public static final int TYPE_SYSTEM_LOG = 4;
    public static final int TYPE_IM_TIPS = 5;
    public static final int TYPE_DYNAMIC = 6;
    public static final int TYPE_GIF = 7;
    public static final int TYPE_GIFT = 8;
    public static final int TYPE_REW_GIFT = 9;
    public static final int TYPE_STICKER = 10;

    /**
     * Fixed per instance by the subclass; it is the only value toJson writes outside "data".
     */
    protected final int type;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * The fields as the "data" object.
     */
    protected abstract JSONObject packData() throws JSONException;

    /**
     * Reads the fields back from the "data" object.
     */
    protected abstract void parseData(JSONObject data);

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            // If packData throws, "data" is left out and toJson still returns {"type":n}, which
            // CustomAttachParser cannot read back because it requires "data".
            object.put("data", packData());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String toString() {
        // A CallAttachment, for example, prints as its simple class name followed directly by its
        // JSON.
        return getClass().getSimpleName() + toJson(false);
    }
}
