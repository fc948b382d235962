/*
 * Request body for publishing a dynamic, holding either text with pictures or a voice recording,
 * plus the fields both share. Each constructor sets only its own fields. The rest keep Java
 * defaults: null for objects and 0 for ints. No constructor sets topicId, so it stays 0 unless it
 * is assigned after construction.
 */
package com.garvero.beautytalk.ui.trend.module;

import com.garvero.beautytalk.module.bean.PhotoBean;

import java.util.ArrayList;

public class DynamicDto {

    /**
     * Wraps the photo list in its own object rather than holding the list directly.
     */
    public ImgUrlEntity imgUrl;
    public AddressEntity address;
    /**
     * 1: text and pictures, 2: voice.
     */
    public int dynamicType;
    public String keyWord;
    public int topicId;
    public int customerId;
    public String dynamicText;
    public String voiceBackgroudImageUrl;
    public int voiceTime;
    public String voiceUrl;

    /**
     * Text-and-picture form with a keyword; the next constructor is the same form without it and
     * leaves keyWord null.
     */
    public DynamicDto(ImgUrlEntity imgUrl, AddressEntity address, int dynamicType, String keyWord, int customerId, String dynamicText) {
        this.imgUrl = imgUrl;
        this.address = address;
        this.dynamicType = dynamicType;
        this.keyWord = keyWord;
        this.customerId = customerId;
        this.dynamicText = dynamicText;
    }

    public DynamicDto(ImgUrlEntity imgUrl, AddressEntity address, int dynamicType, int customerId, String dynamicText) {
        this.imgUrl = imgUrl;
        this.address = address;
        this.dynamicType = dynamicType;
        this.customerId = customerId;
        this.dynamicText = dynamicText;
    }

    /**
     * The voice forms take customerId before dynamicType, the reverse of the picture forms, so
     * swapped int arguments still compile. imgUrl stays null here.
     */
    public DynamicDto(String keyWord, AddressEntity address, int customerId, int dynamicType, String dynamicText,
                      String voiceBackgroudImageUrl, int voiceTime, String voiceUrl) {
        this.keyWord = keyWord;
        this.address = address;
        this.customerId = customerId;
        this.dynamicType = dynamicType;
        this.dynamicText = dynamicText;
        this.voiceBackgroudImageUrl = voiceBackgroudImageUrl;
        this.voiceTime = voiceTime;
        this.voiceUrl = voiceUrl;
    }

    /**
     * The same voice form without keyWord, which stays null.
     */
    public DynamicDto(AddressEntity address, int customerId, int dynamicType, String dynamicText,
                      String voiceBackgroudImageUrl, int voiceTime, String voiceUrl) {
        this.address = address;
        this.customerId = customerId;
        this.dynamicType = dynamicType;
        this.dynamicText = dynamicText;
        this.voiceBackgroudImageUrl = voiceBackgroudImageUrl;
        this.voiceTime = voiceTime;
        this.voiceUrl = voiceUrl;
    }

    public static class ImgUrlEntity {

        public ArrayList<PhotoBean> imgUrls;

        public ImgUrlEntity(ArrayList<PhotoBean> imgUrls) {
            this.imgUrls = imgUrls;
        }
    }

    public static class AddressEntity {

        public String province;
        public String city;

        public AddressEntity(String province, String city) {
            this.province = province;
            this.city = city;
        }
    }
}
