/*
 * Carries a single message string.
 */
package com.garvero.beautytalk.module.bean;

public class UpdateUserInfo {

    public String msg;
}
