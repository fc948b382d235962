/*
 * Holds one county's name; the bottom level, with nothing below it.
 */
package com.garvero.beautytalk.widget.framework.entity;

/**
 * 区县
 */
public class County {

    private String areaName;

    public String getAreaName() {
        return areaName;
    }
}
