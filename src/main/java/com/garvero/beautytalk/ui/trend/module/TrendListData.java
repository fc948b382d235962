/*
 * One page of dynamics, with its paging type and a mustCityQueryStatus value.
 */
package com.garvero.beautytalk.ui.trend.module;

import com.garvero.beautytalk.module.bean.DynamicsEntity;

import java.util.List;

public class TrendListData {

    public List<DynamicsEntity> dynamics;
    /**
     * 0: first page, 1: last page, 2: more pages follow.
     */
    public int lastPageType;
    /**
     * Same name and type as the field that TrendCityEvent carries.
     */
    public int mustCityQueryStatus;
}
