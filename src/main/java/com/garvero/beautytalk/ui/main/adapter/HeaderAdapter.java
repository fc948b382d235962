/*
 * Shows followed users as a row of avatars with nicknames and tracks which positions the user has
 * toggled. bindHeader reads the toggled set to set each photo frame's selected state.
 * getUnselectedIds reads the same set to build a comma-separated list of customerIds for every
 * position that is not toggled. The set holds raw positions, so after the data list changes it
 * still refers to the old positions until clearSelection is called.
 */
package com.garvero.beautytalk.ui.main.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.HomeListBean;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 关注的头像行的适配器
 */

public class HeaderAdapter extends BaseQuickAdapter<HomeListBean.HomeDataDtosBean, BaseViewHolder> {

    public HeaderAdapter(@Nullable List<HomeListBean.HomeDataDtosBean> data) {
        super(R.layout.item_header_follow, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {
        bindHeader(helper, item);
    }

    protected void bindHeader(BaseViewHolder holder, HomeListBean.HomeDataDtosBean item) {
        ImageView iv = holder.getView(R.id.iv_photo);
        ImageLoader.loadAvatar(mContext, ImageUrlUtils.getPhotoUrl(item.photo), R.drawable.ic_bottom_main, iv);
        String nickName = item.nickName;
        holder.setText(R.id.tv_nick_name, TextUtils.isEmpty(nickName) ? item.customerId : nickName);
        // A frame is selected when its position is not in the set. Every frame therefore starts
        // selected, and a toggle clears it.
        holder.getView(R.id.fl_photo).setSelected(!selectedPositions.contains(holder.getAdapterPosition()));
    }


    /**
     * Adapter positions flipped by toggleSelection; the set starts empty.
     */
    private final Set<Integer> selectedPositions = new HashSet<>();

    public void toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position);
        } else {
            selectedPositions.add(position);
        }
        // Rebinds every row so bindHeader reapplies the selected state.
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // Does not notify the adapter, so visible rows keep their old state until they are
        // rebound.
        selectedPositions.clear();
    }

    public String getUnselectedIds() {
        StringBuilder ids = new StringBuilder();
        List<HomeListBean.HomeDataDtosBean> items = getData();
        for (int i = 0; i < items.size(); i++) {
            if (!selectedPositions.contains(i)) {
                ids.append(",").append(items.get(i).customerId);
            }
        }
        // Each id is added with a leading comma, so the first character is dropped: untoggled ids
        // 7 and 9 build ",7,9", which becomes "7,9". If every position is toggled, the result is
        // an empty string.
        return ids.length() > 0 ? ids.deleteCharAt(0).toString() : ids.toString();
    }
}
