/*
 * Declares only a nested item type that holds a single image URL.
 */
package com.garvero.beautytalk.module.bean;

public class MessageBannerBean {

    public static class BannerItemsBean {
        public String imageUrl;
    }
}
