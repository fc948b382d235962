package com.garvero.beautytalk.ui.main.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.HotDynamicList;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;

import java.util.List;

/**
 * @module 热门动态的适配器
 */

public class HotTrendHeaderAdapter extends BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> {
    public HotTrendHeaderAdapter(@Nullable List<HotDynamicList.DynamicHotListBean> data) {
        super(R.layout.item_hot_dynamic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotDynamicList.DynamicHotListBean item) {
        bindHotTrend(helper, item);
    }

    /**
     * Binds a hot dynamic thumbnail from the photo path resolved by getPhotoUrl.
     */
    protected void bindHotTrend(BaseViewHolder holder, HotDynamicList.DynamicHotListBean item) {
        ImageView dynamicBg = holder.getView(R.id.item_iv_hot_dynamic);
        // The audio label is visible only for dynamicType 2; every other type hides it.
        holder.setVisible(R.id.tv_audio_type, item.dynamicType == 2);
        ImageLoader.loadImage(mContext, ImageUrlUtils.getPhotoUrl(item.photo), R.drawable.ic_load_none, dynamicBg);
    }
}
