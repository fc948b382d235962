/*
 * Carries one integer application status code and nothing else.
 */
package com.garvero.beautytalk.module.bean;


public class ApplyGoddessBean {
    public int applyStatus;
}
