/*
 * Wraps a list of SendGroupIMBean messages in contentList.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class GroupIMListBean {

    public List<SendGroupIMBean> contentList;
}
