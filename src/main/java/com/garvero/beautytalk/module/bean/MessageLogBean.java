/*
 * A page of call history: records arrive as DataBean entries with a nested customer, and paging
 * stops when lastPageType marks the final page.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class MessageLogBean {

    /**
     * 1: this is the last page.
     */
    public int lastPageType;
    public List<DataBean> videoCallRecordList;

    /**
     * Each record pairs a session number with the other party's details and call timing; a
     * callDuration of 125, for example, is 2 minutes 5 seconds.
     */
    public static class DataBean {
        /**
         * Record id, the paging cursor for the next page.
         */
        public String id;
        public String sessionNo;
        public CustomerDto customerCommonViewDto;
        /**
         * Local selection state of the delete screen; not sent by the server.
         */
        public boolean isSelected;
        /**
         * When the call was made, in milliseconds.
         */
        public long createTime;
        /**
         * Talk time in seconds; 0: the call was not answered.
         */
        public int callDuration;
    }

    public static class CustomerDto {
        public String customerId;
        public String nickName;
        public String photo;
        /**
         * "1": male.
         */
        public String sex;
    }
}
