/*
 * A total count beside a list of RelationshipListBean entries, with nothing here tying the two
 * together.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class BlackListInfo {


    public int totalCount;
    public List<RelationshipListBean> blackList;
}
