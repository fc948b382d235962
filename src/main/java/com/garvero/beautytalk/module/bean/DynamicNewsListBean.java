/*
 * Wraps a list of TrendMsgBean news items in dynamicNewsItemDtoList.
 */
package com.garvero.beautytalk.module.bean;

import java.util.List;

public class DynamicNewsListBean {

    public List<TrendMsgBean> dynamicNewsItemDtoList;
}
