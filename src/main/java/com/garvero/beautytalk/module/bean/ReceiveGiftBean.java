/*
 * A list of gifts, each with id, name, image, price as text, an int count and a text status.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class ReceiveGiftBean {

    public List<GiftListBean> giftList;

    public static class GiftListBean {
        public String giftId;
        public String giftName;
        public String giftImage;
        public String giftPrice;
        public int giftNum;
        public String giftStatus;
    }
}
