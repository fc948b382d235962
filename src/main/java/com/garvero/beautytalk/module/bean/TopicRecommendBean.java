/*
 * A list of recommended topics, each with id, title, slogan, image url and label url.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class TopicRecommendBean {

    public List<ListBean> list;

    public static class ListBean {
        public int topicId;
        public String title;
        public String slogan;
        public String imgUrl;
        public String labelUrl;
    }
}
