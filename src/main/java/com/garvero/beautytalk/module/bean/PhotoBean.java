/*
 * Pairs an image's md5 with its url; the no-argument constructor leaves both null.
 */
package com.garvero.beautytalk.module.bean;

public class PhotoBean {

    public String md5;
    public String url;

    public PhotoBean() {
    }

    public PhotoBean(String md5, String url) {
        this.md5 = md5;
        this.url = url;
    }
}
