/*
 * A keyword with an int id and an int count field.
 */
package com.garvero.beautytalk.module.bean;

public class SearchKeyWord {

    public int dynamicKeyWordId;
    public String keyWord;
    public int contentNumber;
}
