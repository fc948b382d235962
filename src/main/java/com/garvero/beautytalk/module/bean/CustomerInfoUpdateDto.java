/*
 * Plain request payload whose constructor copies its six arguments into public fields without
 * checks, so null arguments stay null.
 */
package com.garvero.beautytalk.module.bean;

/**
 * Profile fields sent when a customer saves the edit screen.
 */
public class CustomerInfoUpdateDto {

    /**
     * yyyy-MM-dd
     */
    public String birthday;
    /**
     * Themes and album photos are nested ChatThemeListBean and PhotoUrlsBean objects, not flat
     * fields.
     */
    public ChatThemeListBean chatThemeList;
    public String city;
    public String headUrl;
    public String nickName;
    public PhotoUrlsBean albumUrls;

    public CustomerInfoUpdateDto(String birthday, ChatThemeListBean chatThemeList, String city, String headUrl,
                                 String nickName, PhotoUrlsBean albumUrls) {
        this.birthday = birthday;
        this.chatThemeList = chatThemeList;
        this.city = city;
        this.headUrl = headUrl;
        this.nickName = nickName;
        this.albumUrls = albumUrls;
    }
}
