/*
 * Keeps a sticker's set and name as two strings and converts them to and from JSON under the keys
 * emoji and name.
 */
package com.garvero.beautytalk.ui.msg.nim.msg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A sticker from the app's sticker sets: the set (emoji) and the sticker name.
 */
public class StickerAttachment extends CustomAttachment {
    public String emoji;
    public String name;

    StickerAttachment() {
        super(TYPE_STICKER);
    }

    public StickerAttachment(String emoji, String name) {
        super(TYPE_STICKER);
        this.emoji = emoji;
        this.name = name;
    }

    @Override
    protected JSONObject packData() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("emoji", emoji);
        data.put("name", name);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A field is null when its key is missing. This also happens when packData was given a
        // null, since put with null removes the key.
        emoji = data.has("emoji") ? data.optString("emoji") : null;
        name = data.has("name") ? data.optString("name") : null;
    }
}
