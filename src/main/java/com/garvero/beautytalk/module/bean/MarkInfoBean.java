package com.garvero.beautytalk.module.bean;

public class MarkInfoBean {

    public String markCustomerId;
    public String remark;
    public long remarkTime;
}
