/*
 * One review under a dynamic; the people involved come as nested info objects, and the text and
 * voice fields sit side by side.
 */
package com.garvero.beautytalk.module.bean;

public class DynamicReviewsEntity {

    public int dynamicId;
    public String createdDate;
    /**
     * The reviewer.
     */
    public TrendCustomerInfoBean customerInfo;
    /**
     * The customer replied to; null for a review of the dynamic itself.
     */
    public TrendCustomerInfoBean interactiveCustomerInfo;
    public String reviewText;
    /**
     * 2: voice review.
     */
    public int reviewType;
    /**
     * Length of the voice review, which only has meaning when reviewType marks a voice review.
     */
    public int reviewVoiceTime;
}
