/*
 * Binds shop gifts to item_gift_shop rows showing image, name and price. The image address goes
 * through ImageUrlUtils.getPhotoUrl before loading. The price string becomes a whole number
 * followed by the petal string resource.
 */
package com.garvero.beautytalk.ui.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.GiftBean;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;

import java.util.List;

/**
 * 展示礼物的adapter
 */

public class GiftShowAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {

    public GiftShowAdapter(Context context, List<GiftBean> data) {
        super(R.layout.item_gift_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        bindGiftShow(helper, item);
    }

    protected void bindGiftShow(BaseViewHolder holder, GiftBean item) {
        ImageView iv = holder.getView(R.id.iv_gift_show);
        ImageLoader.loadImage(mContext, ImageUrlUtils.getPhotoUrl(item.giftUrl), R.drawable.ic_gift_preload, iv);
        // giftPrice is parsed as a float and truncated toward zero, so "9.9" shows as 9. A
        // non-numeric price throws NumberFormatException and a null price throws
        // NullPointerException.
        holder.setText(R.id.tv_gift_name, item.giftName + "")
                .setText(R.id.tv_gift_price, (int) Float.parseFloat(item.giftPrice) + mContext.getString(R.string.petal));
    }
}
