/*
 * Six string fields describing one banner, including its sort key stored as text.
 */
package com.garvero.beautytalk.module.bean;


public class BannerEntity {
    public String title;
    public String imgUrl;
    public String type;
    public String action;
    public String text;
    public String sort;
}
