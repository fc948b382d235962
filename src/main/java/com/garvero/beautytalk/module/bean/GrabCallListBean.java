/*
 * Lists grabbable calls; each entry carries its begCallNo, a customer id, an avatar and a price as
 * text.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class GrabCallListBean {

    public List<GrabCallBean> grabCallDtoList;

    public static class GrabCallBean {
        public String begCallNo;
        public String customerId;
        public String headUrl;
        public String price;
    }
}
