/*
 * Holds an image url and an int count.
 */
package com.garvero.beautytalk.module.bean;

public class ReceiveGiftsBean {

    public String imgUrl;
    public int num;
}
