/*
 * Wraps home list entries, each holding a customer's id, name, photo, int sex and birthday.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class HomeListBean {

    public List<HomeDataDtosBean> homeDataDtos;

    public static class HomeDataDtosBean {
        public String customerId;
        public String nickName;
        public String photo;
        public int sex;
        public String birthday;
        /**
         * The fee is kept as text, not a number.
         */
        public String videoCollectFees;
        /**
         * Answer rate as a decimal text between 0 and 1.
         */
        public String answerRate;
    }
}
