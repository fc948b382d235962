/*
 * One gift with its count; the price and the status arrive as text.
 */
package com.garvero.beautytalk.module.bean;

public class RecGiftBean {

    public String giftId;
    public String giftName;
    public String giftImage;
    public String giftPrice;
    public int giftNum;
    public String status;
}
