/*
 * One remark: the remarked customer's id, the remark text and its time as a long.
 */
package com.garvero.beautytalk.module.bean;

public class MarkInfoBean {

    public String markCustomerId;
    public String remark;
    public long remarkTime;
    /**
     * The remarked user's own nickname and avatar.
     */
    public String nickName;
    public String photo;
}
