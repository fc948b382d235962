/*
 * Wraps a URL and an optional md5 in a private CheckInnerUrl, built by either constructor.
 */
package com.garvero.beautytalk.module.bean;


public class CheckUrlBean {
    /**
     * Uses the one-argument form, so md5 stays empty.
     */
    public CheckUrlBean(String url) {
        imgUrl = new CheckInnerUrl(url);
    }

    public CheckUrlBean(String url, String md5) {
        imgUrl = new CheckInnerUrl(url, md5);
    }

    private CheckInnerUrl imgUrl;

}
