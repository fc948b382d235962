/*
 * Holds two values: a boolean ableToStick flag and an int plate type code.
 */
package com.garvero.beautytalk.module.bean;

public class CustomerPermissionBean {

    public boolean ableToStick;
    /**
     * 1: recommend, 2: active, 3: new people.
     */
    public int plateType;
}
