/*
 * A list of visitors, each with only an id and a nick name.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class VisitedBean {

    public List<DataBean> list;

    public static class DataBean {
        public String customerId;
        public String nickName;
    }
}
