/*
 * Carries a requested gift's name, id, price and image url as strings and maps them to and from
 * JSON under the same names. MsgViewHolderRewGift reads all four fields, so any key missing here
 * shows up there as null.
 */
package com.garvero.beautytalk.ui.msg.nim.msg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request asking the peer for a gift.
 */
public class RewGiftAttachment extends CustomAttachment {
    public String giftName;
    public String giftId;
    public String giftPrice;
    public String giftUrl;

    /**
     * Package-private; the fields stay null until parseData runs.
     */
    RewGiftAttachment() {
        super(TYPE_REW_GIFT);
    }

    public RewGiftAttachment(String giftName, String giftId, String giftPrice, String giftUrl) {
        super(TYPE_REW_GIFT);
        this.giftName = giftName;
        this.giftId = giftId;
        this.giftPrice = giftPrice;
        this.giftUrl = giftUrl;
    }

    @Override
    protected JSONObject packData() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("giftName", giftName);
        data.put("giftId", giftId);
        data.put("giftPrice", giftPrice);
        data.put("giftUrl", giftUrl);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // An absent key yields null instead of the empty string.
        giftName = data.has("giftName") ? data.optString("giftName") : null;
        giftId = data.has("giftId") ? data.optString("giftId") : null;
        giftPrice = data.has("giftPrice") ? data.optString("giftPrice") : null;
        giftUrl = data.has("giftUrl") ? data.optString("giftUrl") : null;
    }
}
