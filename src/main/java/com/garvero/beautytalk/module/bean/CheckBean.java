/*
 * Holds a single environment classifier string.
 */
package com.garvero.beautytalk.module.bean;


public class CheckBean {
    public String envClassifier;
}
