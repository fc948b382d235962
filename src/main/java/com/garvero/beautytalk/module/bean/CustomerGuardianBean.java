/*
 * Pairs a photo URL string with an integer count, both set by the constructor.
 */
package com.garvero.beautytalk.module.bean;


public class CustomerGuardianBean {

    public CustomerGuardianBean(String photo, int num) {
        this.photo = photo;
        this.num = num;
    }


    public String photo;
    public int num;
}
