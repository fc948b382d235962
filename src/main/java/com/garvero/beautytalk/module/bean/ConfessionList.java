/*
 * Holds one profile view, a list of entries that each pair a love count with a profile, and a
 * total.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class ConfessionList {
    public CustomerCommonViewDtoBean customerCommonViewDto;
    public List<BeLoveDtoListBean> beLoveDtoList;
    /**
     * total is a separate number; nothing here ties it to the size of the list.
     */
    public int total;

    /**
     * BeLoveDtoListBean below reuses this type, so each list entry carries the same profile shape,
     * including themes and album URLs.
     */
    public static class CustomerCommonViewDtoBean {
        public String photo;
        public int age;
        public String city;
        public String birthday;
        public String sex;
        public double videoCollectFees;
        public String nickName;
        public String customerId;
        public int activeTime;


        public ChatThemeBean chatTheme;
        public AlbumUrlsBean albumUrls;

        public static class ChatThemeBean {
            public List<String> chatTheme;
        }

        public static class AlbumUrlsBean {
            public List<String> imgUrls;
        }
    }

    public static class BeLoveDtoListBean {
        public int loveNum;

        public CustomerCommonViewDtoBean customerCommonViewDto;



    }
}
