/*
 * Pairs one request number string with a list of head image URLs.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;


public class BegCallBean {

    public String begCallNo;
    public List<String> headUrls;
}
