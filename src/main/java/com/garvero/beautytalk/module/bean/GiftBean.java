/*
 * Local entity whose @Id is the String giftId, so gifts are identified by their server id and not
 * by a generated number; only the id, name and URL have getters.
 */
package com.garvero.beautytalk.module.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A gift from the server's gift list; the list is cached locally.
 */
@Entity
public class GiftBean {
    @Id
    public String giftId;
    public String giftName;
    /**
     * Price in petals, as a decimal string such as "10.00".
     */
    public String giftPrice;
    public String giftStatus;
    public String giftUrl;

    public GiftBean() {
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }
}
