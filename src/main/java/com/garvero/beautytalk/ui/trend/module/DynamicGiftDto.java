/*
 * Pairs a gift id with the dynamic it goes to; dynamicId is a long here.
 */
package com.garvero.beautytalk.ui.trend.module;

public class DynamicGiftDto {

    public int giftId;
    public long dynamicId;

    public DynamicGiftDto(int giftId, long dynamicId) {
        this.giftId = giftId;
        this.dynamicId = dynamicId;
    }
}
