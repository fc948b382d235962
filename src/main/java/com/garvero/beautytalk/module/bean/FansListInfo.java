/*
 * Holds fans in two lists, regular and top, plus an overall totalCount.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class FansListInfo {

    public List<RelationshipListBean> fansList;
    public List<RelationshipListBean> fansTopList;
    public int totalCount;
}
