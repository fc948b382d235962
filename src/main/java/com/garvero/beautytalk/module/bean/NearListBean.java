/*
 * Nearby customers; each entry carries profile basics, an int age, distance and activity text, a
 * fee text and two boolean status flags.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class NearListBean {

    public List<NearBean> nearbyList;

    public static class NearBean {
        public String customerId;
        public String nickName;
        public String photo;
        public String sex;
        public int age;
        /**
         * Distance in km as text; "-1" when unknown.
         */
        public String distance;
        public String activeTime;
        public String videoCollectFees;
        public boolean callStatus;
        public boolean showStatus;
    }
}
