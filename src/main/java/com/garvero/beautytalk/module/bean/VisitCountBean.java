/*
 * Holds the count of new visits as a single int.
 */
package com.garvero.beautytalk.module.bean;

public class VisitCountBean {

    public int newVisitCount;
}
