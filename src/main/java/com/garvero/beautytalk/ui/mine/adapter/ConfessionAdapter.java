/*
 * Fills one rank row per confession entry in a BaseQuickAdapter list: the place, the customer's
 * avatar and name, and a count whose caption is chosen by type.
 */
package com.garvero.beautytalk.ui.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.ConfessionList;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;

import java.util.List;

/**
 * Rows of the confession list: place, avatar, name and the number of confessions given. type is
 * the rank type of the shared item_main_rank row (1 guardians, 2 confessions) and picks the
 * caption of the count.
 */
public class ConfessionAdapter extends BaseQuickAdapter<ConfessionList.BeLoveDtoListBean, BaseViewHolder> {

    /**
     * Only 1 gives the guardian caption; any other value gives the confession one.
     */
    private int type;

    public ConfessionAdapter(int layoutResId, List<ConfessionList.BeLoveDtoListBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfessionList.BeLoveDtoListBean item) {
        // customerCommonViewDto must not be null; its name, photo and sex are all read below.
        ConfessionList.CustomerCommonViewDtoBean customer = item.customerCommonViewDto;
        // The place is the row's layout position plus one, so it follows list order rather than a
        // field of the item. For example, the third row with loveNum 5 under type 2 reads 3 and
        // 表白符 x5.
        helper.setText(R.id.tv_rank_num, String.valueOf(helper.getLayoutPosition() + 1))
                .setText(R.id.tv_rank_name, customer.nickName)
                .setText(R.id.tv_rank_count, (type == 1 ? "守护符 x" : "表白符 x") + item.loveNum);
        // Sex "1" picks the boy placeholder; any other value the girl one.
        ImageLoader.loadImage(mContext, ImageUrlUtils.getPhotoUrl(customer.photo),
                "1".equals(customer.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, (ImageView) helper.getView(R.id.iv_rank_photo));
    }
}
