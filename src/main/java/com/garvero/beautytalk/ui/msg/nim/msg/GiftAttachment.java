/*
 * Holds a chat gift's name, id, price, status, image url and record id, all as strings, and maps
 * them to and from a JSON object under keys equal to the field names. packData and parseData must
 * spell the keys the same way, or a sent gift arrives with null fields.
 */
package com.garvero.beautytalk.ui.msg.nim.msg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A gift sent in chat, with the server's record id of the gift.
 */
public class GiftAttachment extends CustomAttachment {
    public String giftName;
    public String giftId;
    public String giftPrice;
    public String giftStatus;
    public String giftUrl;
    public String recordId;

    /**
     * Package-private no-arg form; every field stays null until parseData sets it.
     */
    GiftAttachment() {
        super(TYPE_GIFT);
    }

    public GiftAttachment(String giftName, String giftId, String giftPrice, String giftStatus,
                          String giftUrl, String recordId) {
        super(TYPE_GIFT);
        this.giftName = giftName;
        this.giftId = giftId;
        this.giftPrice = giftPrice;
        this.giftStatus = giftStatus;
        this.giftUrl = giftUrl;
        this.recordId = recordId;
    }

    @Override
    protected JSONObject packData() throws JSONException {
        // A null field is left out, because JSONObject.put with a null value removes the key.
        JSONObject data = new JSONObject();
        data.put("giftName", giftName);
        data.put("giftId", giftId);
        data.put("giftPrice", giftPrice);
        data.put("giftStatus", giftStatus);
        data.put("giftUrl", giftUrl);
        data.put("recordId", recordId);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Each field reads null when its key is absent, which matches what packData leaves out for
        // a null field.
        giftName = data.has("giftName") ? data.optString("giftName") : null;
        giftId = data.has("giftId") ? data.optString("giftId") : null;
        giftPrice = data.has("giftPrice") ? data.optString("giftPrice") : null;
        giftStatus = data.has("giftStatus") ? data.optString("giftStatus") : null;
        giftUrl = data.has("giftUrl") ? data.optString("giftUrl") : null;
        recordId = data.has("recordId") ? data.optString("recordId") : null;
    }
}
