package com.garvero.beautytalk.module.bean;

public class DynamicShareBean {

    public String url;
}
