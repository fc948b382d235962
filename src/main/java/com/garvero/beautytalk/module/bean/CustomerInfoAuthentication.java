/*
 * Extends the profile update payload with one field, authImageUrl, which is set after the parent
 * constructor has stored the shared fields.
 */
package com.garvero.beautytalk.module.bean;

/**
 * A female host's profile together with her authentication photo.
 */
public class CustomerInfoAuthentication extends CustomerInfoUpdateDto {

    public String authImageUrl;

    public CustomerInfoAuthentication(String birthday, String authImageUrl, ChatThemeListBean chatThemeList, String city,
                                      String headUrl, String nickName, PhotoUrlsBean albumUrls) {
        super(birthday, chatThemeList, city, headUrl, nickName, albumUrls);
        this.authImageUrl = authImageUrl;
    }
}
