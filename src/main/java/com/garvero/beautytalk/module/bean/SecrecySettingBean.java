/*
 * Carries a single int status for one switch.
 */
package com.garvero.beautytalk.module.bean;

public class SecrecySettingBean {

    /**
     * New state of the switch just changed: 1 on, 2 off.
     */
    public int privateStatus;
}
