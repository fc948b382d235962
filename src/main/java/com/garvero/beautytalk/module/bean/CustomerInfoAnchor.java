/*
 * Carries exactly the fields of CustomerInfoUpdateDto under a separate type; the constructor
 * passes every argument straight to the parent.
 */
package com.garvero.beautytalk.module.bean;

/**
 * The same profile fields, sent by a female host to her own endpoint.
 */
public class CustomerInfoAnchor extends CustomerInfoUpdateDto {

    public CustomerInfoAnchor(String birthday, ChatThemeListBean chatThemeList, String city, String headUrl,
                              String nickName, PhotoUrlsBean albumUrls) {
        super(birthday, chatThemeList, city, headUrl, nickName, albumUrls);
    }
}
