/*
 * Carries a GIF sticker's fields as a chat attachment. packData writes them into a JSON object and
 * parseData reads them back under the same seven keys, so a null string makes the round trip as
 * null and an int makes it as a number.
 */
package com.garvero.beautytalk.ui.msg.nim.msg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A web GIF sticker: its kind, name, id, size in pixels, url and whether it animates (1).
 */
public class GifAttachment extends CustomAttachment {
    public String gifType;
    public String name;
    public String gifId;
    public int width;
    public int height;
    public String url;
    public int isGif;

    /**
     * Package-private; an instance made this way holds only null and 0 until parseData fills it.
     */
    GifAttachment() {
        super(TYPE_GIF);
    }

    public GifAttachment(String gifType, String name, String gifId, int width, int height,
                         String url, int isGif) {
        super(TYPE_GIF);
        this.gifType = gifType;
        this.name = name;
        this.gifId = gifId;
        this.width = width;
        this.height = height;
        this.url = url;
        this.isGif = isGif;
    }

    @Override
    protected JSONObject packData() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("gifType", gifType);
        data.put("name", name);
        data.put("gifId", gifId);
        data.put("width", width);
        data.put("height", height);
        data.put("url", url);
        data.put("isGif", isGif);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // The has check turns an absent key into null rather than the empty string optString would
        // return.
        gifType = data.has("gifType") ? data.optString("gifType") : null;
        name = data.has("name") ? data.optString("name") : null;
        gifId = data.has("gifId") ? data.optString("gifId") : null;
        // An absent or non-numeric width, height or isGif reads as 0.
        width = data.optInt("width");
        height = data.optInt("height");
        url = data.has("url") ? data.optString("url") : null;
        isGif = data.optInt("isGif");
    }
}
