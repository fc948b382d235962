/*
 * Packs one of two card contents into a TYPE_DYNAMIC attachment. The five-argument constructor
 * fills the dynamic's fields and sex; the two-argument one fills only chatThem and sex. Both
 * shapes share one packData and parseData, so a card's unused fields travel as absent keys and
 * come back null. A reader tells the shapes apart by which fields are non-null.
 */
package com.garvero.beautytalk.ui.msg.nim.msg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hint card with the peer's latest dynamic (text, id, date, first image), or, with no dynamic,
 * the peer's chat themes joined with commas in chatThem. Saved locally only.
 */
public class DynamicAttachment extends CustomAttachment {
    public String content;
    public String dynamicId;
    public String createDate;
    public String imgUrl;
    public String chatThem;
    public int sex;

    /**
     * Empty instance for CustomAttachParser to fill through parseData.
     */
    DynamicAttachment() {
        super(TYPE_DYNAMIC);
    }

    public DynamicAttachment(String content, String dynamicId, String createDate, String imgUrl, int sex) {
        super(TYPE_DYNAMIC);
        this.content = content;
        this.dynamicId = dynamicId;
        this.createDate = createDate;
        this.imgUrl = imgUrl;
        this.sex = sex;
    }

    public DynamicAttachment(String chatThem, int sex) {
        super(TYPE_DYNAMIC);
        this.chatThem = chatThem;
        this.sex = sex;
    }

    @Override
    protected JSONObject packData() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("content", content);
        data.put("dynamicId", dynamicId);
        data.put("createDate", createDate);
        data.put("imgUrl", imgUrl);
        data.put("chatThem", chatThem);
        data.put("sex", sex);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.has("content") ? data.optString("content") : null;
        dynamicId = data.has("dynamicId") ? data.optString("dynamicId") : null;
        createDate = data.has("createDate") ? data.optString("createDate") : null;
        imgUrl = data.has("imgUrl") ? data.optString("imgUrl") : null;
        chatThem = data.has("chatThem") ? data.optString("chatThem") : null;
        // sex reads as 0 when the key is missing, since an int has no null.
        sex = data.optInt("sex");
    }
}
