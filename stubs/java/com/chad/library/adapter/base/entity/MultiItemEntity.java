/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.entity.MultiItemEntity),
 * which no registry here serves: the row view type of an item in a BaseMultiItemQuickAdapter.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
