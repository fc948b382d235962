/*
 * A dynamic used as a MultiItemEntity: getItemType returns dynamicType, so a multi-type list
 * adapter selects the row layout by that value.
 */
package com.garvero.beautytalk.module.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DynamicsEntity implements MultiItemEntity {

    public int dynamicId;
    /**
     * 1: text and pictures, 2: voice.
     */
    public int dynamicType;
    public int dynamicStatus;
    public String dynamicText;
    public String createdDate;
    public TrendCustomerInfoBean customerInfoDto;
    public AddressBean address;
    public ImgUrlBean imgUrl;
    public int topicId;
    public String topicTitle;
    public int keyWordId;
    public String keyWord;
    public String voiceUrl;
    public int voiceTime;
    public String voiceBackgroudImageUrl;
    /**
     * The counters are plain ints and stay 0 when never set.
     */
    public int listenVoiceCount;
    public int pageViewCount;
    public int shareCount;
    public int reviewCount;
    public int likeCount;
    public int giftCount;
    public boolean likeMySelf;
    public boolean followMySelf;
    public List<DynamicReviewsEntity> dynamicReviews;

    /**
     * dynamicType is passed through unchanged, so the adapter sees exactly the value stored in the
     * entity.
     */
    @Override
    public int getItemType() {
        return dynamicType;
    }
}
