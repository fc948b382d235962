/*
 * Plain data holder; no, photo and reward are public strings with no checks.
 */
package com.garvero.beautytalk.ui.share.module;

/**
 * One row of the share reward ranking.
 */
public class RankListBean {

    public String no;
    public String photo;
    public String reward;
}
