/*
 * Holds three ranking rows as separate fields, reusing RankListBean.ListEntity for each.
 */
package com.garvero.beautytalk.module.bean;

public class Top3List {

    public RankListBean.ListEntity firstData;
    public RankListBean.ListEntity secData;
    public RankListBean.ListEntity thirdData;
}
