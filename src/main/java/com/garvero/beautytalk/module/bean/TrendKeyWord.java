/*
 * Wraps a single keyword string, set through the constructor.
 */
package com.garvero.beautytalk.module.bean;

public class TrendKeyWord {

    public String keyWord;

    public TrendKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
