/*
 * Holds one price, kept as text rather than a number.
 */
package com.garvero.beautytalk.module.bean;

public class VideoFeeBean {

    public String price;
}
