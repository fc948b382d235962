/*
 * Mutable alert message holder with a title, content, a class-name string, a type and a string map
 * of params; each constructor fills a different subset.
 */
package com.garvero.beautytalk.module.bean;

import java.util.Map;


public class AlertMsgBean {

    public String title;
    public String content;
    public String clazz;
    public String type;
    /**
     * No constructor sets params, so it stays null until assigned directly.
     */
    public Map<String, String> params;

    public AlertMsgBean() {
    }

    public AlertMsgBean(String title, String content, String type) {
        this.title = title;
        this.content = content;
        this.type = type;
    }

    public AlertMsgBean(String title, String content, String clazz, String type) {
        this.title = title;
        this.content = content;
        this.clazz = clazz;
        this.type = type;
    }

    /**
     * Prints every field, with params shown by the map's own toString, or as null.
     */
    @Override
    public String toString() {
        return "AlertMsgBean{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", clazz='" + clazz + '\'' +
                ", type='" + type + '\'' +
                ", params=" + params +
                '}';
    }
}
