/*
 * A list of recommended profiles, each with id, name, photo url, city and a numeric age.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class RandomListBean {

    public List<HomeDataDtosBean> recommendAnchorList;

    public static class HomeDataDtosBean {
        public String customerId;
        public String nickName;
        public String headUrl;
        public int age;
        public String currentCity;
    }
}
