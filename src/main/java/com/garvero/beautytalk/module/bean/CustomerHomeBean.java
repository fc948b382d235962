/*
 * Describes a user's home page: base profile, follow and fan counts, dynamic count, relation code,
 * newest post, gift info and visitor images.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class CustomerHomeBean {



    public BaseInfoBean baseInfo;
    public String followCount;
    public int dynamicCount;
    public int relation;
    public String fanCount;
    public NewDynamicBean newDynamic;
    public GiftInfoBean giftInfo;
    public VisitListBean visitList;

    public static class BaseInfoBean {

        public String videoOnOff;
        public int age;
        public String sexType;
        public String currentCity;
        public String nickName;
        /**
         * orgNickName sits beside nickName as a second plain string, and nothing here links the
         * two.
         */
        public String orgNickName;
        public String headUrl;
        public PhotoUrlsBean photoUrls;
        public ChatThemeBean chatTheme;
        public boolean anchorType;
        public String callBusyStatus;
        public String rateOfCall;
        public int privateStatus;
        public String videoCollectFees;

        public static class PhotoUrlsBean {
            public List<String> imgUrls;

        }

        public static class ChatThemeBean {
            public List<String> chatTheme;
        }
    }

    public static class NewDynamicBean {

        public String imgUrl;
        public String text;
        /**
         * createTime is a long while the other two fields are strings.
         */
        public long createTime;
    }

    public static class GiftInfoBean {

        public String sendGiftCount;
        public String receiveGiftCount;
        /**
         * Both the sent and received gift lists use the ReceiveGiftsBean type; their counts are
         * separate strings and are not derived from the lists.
         */
        public List<ReceiveGiftsBean> sendGift;
        public List<ReceiveGiftsBean> receiveGifts;


    }

    public static class VisitListBean {
        public List<String> imgUrls;

    }
}
