/*
 * Two price values kept as strings rather than numbers, one for each role.
 */
package com.garvero.beautytalk.module.bean;


public class BegCallHomeBean {

    public String goddessPrice;
    public String anchorPrice;
}
