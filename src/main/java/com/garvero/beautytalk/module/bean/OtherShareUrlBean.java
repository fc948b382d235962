/*
 * Holds a single url string, set directly on the public field.
 */
package com.garvero.beautytalk.module.bean;

public class OtherShareUrlBean {

    public String url;
}
