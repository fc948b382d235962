/*
 * Wraps a list of text records in the single field recordList; each row is a plain mutable holder
 * of id, text and send time.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class RecordListBean {

    public List<GroupIMBean> recordList;

    public static class GroupIMBean {
        /**
         * Record id, the paging cursor for the next page.
         */
        public String id;
        public String contentText;
        /**
         * When it was sent, in milliseconds.
         */
        public long sendTime;
    }
}
