/*
 * A list of topics; each row keeps an int id, its texts and image urls, with the content and join
 * counts held as strings.
 */
package com.garvero.beautytalk.module.bean;

public class TopicListBean {
    public java.util.List<TopicListData> list;

    public static class TopicListData {
        public int topicId;
        public String title;
        public String about;
        public String imgUrl;
        public String labelUrl;
        public String labelUrl1;
        public String contentNum;
        public String joinNum;
    }
}
