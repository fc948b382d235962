/*
 * Pairs review text with the dynamic it belongs to; here dynamicId is an int, not a long.
 */
package com.garvero.beautytalk.ui.trend.module;

public class DynamicReviewDto {
    public int dynamicId;
    public String reviewText;

    public DynamicReviewDto(int dynamicId, String reviewText) {
        this.dynamicId = dynamicId;
        this.reviewText = reviewText;
    }
}
