/*
 * Wraps a list of image urls, keeping the very list passed in rather than a copy.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class PhotoUrlsBean {

    public List<String> imgUrls;

    public PhotoUrlsBean(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }
}
