/*
 * Search results as a list of profile rows. Unlike most beans here, customerId, sex and age are
 * ints, activeTime stays text, and callStatus and showStatus are booleans.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class SearchFriendBean {

    public List<SearchFriendsDtosBean> searchFriendsDtos;

    public static class SearchFriendsDtosBean {
        public int customerId;
        public String nickName;
        public String photo;
        public int sex;
        public int age;
        public String currentCity;
        /**
         * Last active time in milliseconds, as text.
         */
        public String activeTime;
        public boolean callStatus;
        public boolean showStatus;
    }
}
