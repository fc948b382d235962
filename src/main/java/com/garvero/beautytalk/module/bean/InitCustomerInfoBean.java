/*
 * Profile values read back for the edit form, with themes and album in the same nested types that
 * CustomerInfoUpdateDto uses.
 */
package com.garvero.beautytalk.module.bean;

public class InitCustomerInfoBean {

    public String headUrl;
    public String nickName;
    public String birthday;
    public String city;
    public ChatThemeListBean chatThemeList;
    public PhotoUrlsBean albumUrls;
    /**
     * false: the profile may not be edited now; editCustomerInfoMsg says why.
     */
    public boolean editCustomerInfo;
    public String editCustomerInfoMsg;
}
