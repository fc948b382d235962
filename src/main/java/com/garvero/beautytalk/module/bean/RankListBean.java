/*
 * One ranking page: the rows, the current user's own entry and a headline string. Rows and the
 * user's entry share id, name, an int ranking and a double coin score, so the same place can be
 * shown in both spots.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class RankListBean {

    /**
     * The current user's own place in this ranking.
     */
    public CustomerEntity customer;
    public List<ListEntity> list;
    /**
     * Text shown above the list; empty when nobody holds the title.
     */
    public String overlord;

    public static class CustomerEntity {
        public String customerId;
        public String nickName;
        /**
         * 0 when not ranked.
         */
        public int ranking;
        public double coin;
    }

    public static class ListEntity {
        public String customerId;
        public String nickName;
        public String photo;
        public String sex;
        public String birthday;
        public int ranking;
        public double coin;
    }
}
