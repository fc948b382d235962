/*
 * Two header text strings for a chat view, and nothing else.
 */
package com.garvero.beautytalk.module.bean;


public class ChatConfigBean {

    public String chatViewHeadText;
    public String chatViewSecondHeadText;
}
