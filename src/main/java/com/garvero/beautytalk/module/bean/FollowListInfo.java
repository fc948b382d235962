/*
 * Holds followed customers in two lists, regular and top, with a totalCount.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class FollowListInfo {

    public List<RelationshipListBean> followList;
    public List<RelationshipListBean> followTopList;
    public int totalCount;
}
