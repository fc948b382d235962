/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseMultiItemQuickAdapter),
 * which no registry here serves. Written from this app's caller (TrendAdapter): each item's
 * MultiItemEntity.getItemType() is its row view type, and addItemType names the layout of a type.
 */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItem(position).getItemType();
    }

    @Override
    int getItemLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
