/*
 * Holds a single token string from a reply.
 */
package com.garvero.beautytalk.module.bean;

public class TokenBean {

    public String token;
}
