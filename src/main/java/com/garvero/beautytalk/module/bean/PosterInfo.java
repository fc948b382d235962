/*
 * Holds three url strings for a poster: the image, a head picture and a share link.
 */
package com.garvero.beautytalk.module.bean;

public class PosterInfo {

    public String posterOriginUrl;
    public String headUrl;
    public String transferShareUrl;
}
