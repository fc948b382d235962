/*
 * Event data describing a gift that was asked for; every field, the price included, is text and
 * stays null until set.
 */
package com.garvero.beautytalk.module.bean;

/**
 * A chat partner asked for a gift; the fields describe the gift asked for.
 */
public class RewardMsgEvent {

    public String giftId;
    public String giftName;
    public String giftPrice;
    public String giftUrl;
    /**
     * Text sent along with the gift when the user gives it.
     */
    public String rewUid;
}
