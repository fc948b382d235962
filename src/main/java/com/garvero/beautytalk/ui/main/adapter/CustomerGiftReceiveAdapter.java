/*
 * Binds received gifts to rows whose layout the caller supplies. Each row loads the gift image
 * from imgUrl, with ic_gift_preload as the placeholder, and shows the count with an x prefix.
 */
package com.garvero.beautytalk.ui.main.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.ReceiveGiftsBean;
import com.garvero.beautytalk.util.imageloader.ImageLoader;

import java.util.List;

public class CustomerGiftReceiveAdapter extends BaseQuickAdapter<ReceiveGiftsBean, BaseViewHolder> {
    /**
     * layoutResId must contain the iv_gift and tv_gift_num views, because bindGift looks up both
     * by id.
     */
    public CustomerGiftReceiveAdapter(int layoutResId, @Nullable List<ReceiveGiftsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiveGiftsBean item) {
        bindGift(helper, item);
    }

    protected void bindGift(BaseViewHolder holder, ReceiveGiftsBean item) {
        ImageView image = holder.getView(R.id.iv_gift);
        ImageLoader.loadImage(mContext, item.imgUrl, R.drawable.ic_gift_preload, image);
        // An item with num 3 shows "x3".
        holder.setText(R.id.tv_gift_num, "x" + item.num);
    }
}
