/*
 * Wraps a list of like entries of the TrendDetailData like type.
 */
package com.garvero.beautytalk.module.bean;

import com.garvero.beautytalk.ui.trend.module.TrendDetailData;

import java.util.List;

public class DynamicLikeBean {

    public List<TrendDetailData.DynamicLikeItemsEntity> dynamicLikeItemList;
}
