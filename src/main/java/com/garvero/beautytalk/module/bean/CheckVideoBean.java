/*
 * Packs a URL with its md5, a customer id and a session number into private fields.
 */
package com.garvero.beautytalk.module.bean;

public class CheckVideoBean {


    private CheckInnerUrl imgUrl;
    private String customerId;
    private String sessionNo;

    public CheckVideoBean(String url, String customerId, String sessionNo, String md5) {
        this.imgUrl = new CheckInnerUrl(url, md5);
        this.customerId = customerId;
        this.sessionNo = sessionNo;
    }

    /**
     * This nested CheckInnerUrl shadows the package-level class here; its md5 has no initializer,
     * so it is null unless a value is passed in.
     */
    class CheckInnerUrl {
        public String url;
        public String md5;

        public CheckInnerUrl(String url) {
            this.url = url;
        }

        public CheckInnerUrl(String url, String md5) {
            this.url = url;
            this.md5 = md5;
        }
    }


}
