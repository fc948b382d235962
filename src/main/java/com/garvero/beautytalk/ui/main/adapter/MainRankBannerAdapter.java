/*
 * Binds ranking banners, each showing a header image chosen by ranking type and up to three
 * avatars for the top entries. Exceptions thrown while loading avatars are caught and printed, so
 * the bind ends normally.
 */
package com.garvero.beautytalk.ui.main.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.MainRankBannerBean;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;

import java.util.List;

/**
 * desc: 首页排行榜幻灯片的适配器
 */

public class MainRankBannerAdapter extends BaseQuickAdapter<MainRankBannerBean.RankingBannerListBean, BaseViewHolder> {
    public MainRankBannerAdapter(@Nullable List<MainRankBannerBean.RankingBannerListBean> data) {
        super(R.layout.item_main_rank_recycler, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainRankBannerBean.RankingBannerListBean item) {
        bindRankBanner(helper, item);
    }

    protected void bindRankBanner(BaseViewHolder holder, MainRankBannerBean.RankingBannerListBean item) {
        ImageView iv_header = holder.getView(R.id.iv_rank_header);
        ImageView iv_one = holder.getView(R.id.iv_rank1);
        ImageView iv_two = holder.getView(R.id.iv_rank2);
        ImageView iv_three = holder.getView(R.id.iv_rank3);
        // rankingType 1 to 6 each pick a header drawable. Any other value leaves whatever image
        // the recycled view already had.
        switch (item.rankingType) {
            case 1:
                iv_header.setImageResource(R.drawable.ic_fuhao);
                break;
            case 2:
                iv_header.setImageResource(R.drawable.ic_gift);
                break;
            case 3:
                iv_header.setImageResource(R.drawable.ic_guardian);
                break;
            case 4:
                iv_header.setImageResource(R.drawable.ic_biaobai);
                break;
            case 5:
                iv_header.setImageResource(R.drawable.ic_zuanshi);
                break;
            case 6:
                iv_header.setImageResource(R.drawable.ic_meili);
                break;
        }
        try {
            // Each avatar loads only when the list has enough entries. With two entries, iv_rank3
            // is not touched and keeps what it showed before.
            if (item.rankingList.size() > 0) {
                ImageLoader.loadAvatar(mContext, ImageUrlUtils.getPhotoUrl(item.rankingList.get(0).headUrl),
                        R.drawable.ic_load_none, iv_one);
            }
            if (item.rankingList.size() > 1) {
                ImageLoader.loadAvatar(mContext, ImageUrlUtils.getPhotoUrl(item.rankingList.get(1).headUrl),
                        R.drawable.ic_load_none, iv_two);
            }
            if (item.rankingList.size() > 2) {
                ImageLoader.loadAvatar(mContext, ImageUrlUtils.getPhotoUrl(item.rankingList.get(2).headUrl),
                        R.drawable.ic_load_none, iv_three);
            }
        } catch (Exception e) {
            // A null rankingList or entry throws inside the try and ends up here. The header stays
            // set, and any avatars after the failure are not loaded.
            e.printStackTrace();
        }
    }
}
