/*
 * Detail of one dynamic: its author, text, images and status, the viewer's own follow and like
 * flags, and the review, like, gift and listen lists with their counts. Each nested type pairs a
 * time text with a TrendCustomerInfoBean, but the field that holds it has a different name in
 * each.
 */
package com.garvero.beautytalk.ui.trend.module;

import com.garvero.beautytalk.module.bean.DynamicReviewsEntity;
import com.garvero.beautytalk.module.bean.ImgUrlBean;
import com.garvero.beautytalk.module.bean.TrendCustomerInfoBean;

import java.util.List;

public class TrendDetailData {

    public TrendCustomerInfoBean customerInfoDto;
    public String createdDate;
    public String dynamicText;
    public ImgUrlBean imgUrl;
    public int dynamicStatus;
    public boolean followMySelf;
    public boolean likeMySelf;
    /**
     * The counts come as text; when empty the size of the matching list is shown.
     */
    public String reviewCount;
    /**
     * Like reviewCount, these counts are strings, not numbers.
     */
    public String likeCount;
    public String giftCount;
    public List<DynamicReviewsEntity> dynamicReviews;
    public List<DynamicLikeItemsEntity> dynamicLikeItems;
    public List<DynamicGiftsEntity> dynamicGifts;
    public List<DynamicListenItemsEntity> dynamicVoiceListenList;

    public static class DynamicGiftsEntity {
        public String createdDate;
        public TrendCustomerInfoBean customerInfo;
        public GiftItemEntity giftItem;

        public static class GiftItemEntity {
            public String giftName;
        }
    }

    public static class DynamicLikeItemsEntity {
        public String createdDate;
        /**
         * Named customerInfoDtoLike here, unlike customerInfo in the gift and listen entries.
         */
        public TrendCustomerInfoBean customerInfoDtoLike;
    }

    public static class DynamicListenItemsEntity {
        /**
         * A string, like the other times in this class.
         */
        public String listenTime;
        public TrendCustomerInfoBean customerInfo;
    }
}
