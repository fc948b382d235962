/*
 * One row of a relationship list: profile fields, two int flags for follow and pin state, and an
 * int sort key used for paging through the list.
 */
package com.garvero.beautytalk.module.bean;

public class RelationshipListBean {

    public String customerId;
    public String nickName;
    public String headUrl;
    public String sexType;
    public String birthday;
    /**
     * 1: the current user follows this customer.
     */
    public int relationType;
    /**
     * 1: pinned to the top of the list.
     */
    public int topStatus;
    /**
     * Paging key: the sortId of the last row is sent to load the next page.
     */
    public int sortId;
}
