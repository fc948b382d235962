/*
 * Holds a URL and an md5 string.
 */
package com.garvero.beautytalk.module.bean;


public class CheckInnerUrl {
    public CheckInnerUrl(String url) {
        this.url = url;
    }

    public CheckInnerUrl(String url, String md5) {
        this.url = url;
        this.md5 = md5;
    }

    public String url;
    /**
     * The field initializer runs first, so md5 is empty unless the two-argument constructor
     * overwrites it, possibly with null.
     */
    public String md5 = "";
}
