/*
 * Lists received gifts as rows in item_gift_rec with the gift image, name and count, using the
 * RecGiftBean fields as given.
 */
package com.garvero.beautytalk.ui.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.RecGiftBean;
import com.garvero.beautytalk.util.imageloader.ImageLoader;

import java.util.List;

public class GiftReceiveAdapter extends BaseQuickAdapter<RecGiftBean, BaseViewHolder> {

    public GiftReceiveAdapter(List<RecGiftBean> data) {
        super(R.layout.item_gift_rec, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecGiftBean item) {
        bindGiftReceive(helper, item);
    }

    protected void bindGiftReceive(BaseViewHolder holder, RecGiftBean item) {
        ImageView iv = holder.getView(R.id.iv_gift_show);
        ImageLoader.loadImage(mContext, item.giftImage, R.drawable.ic_gift_preload, iv);
        // Concatenating with an empty string turns a null giftName into the text "null". The count
        // shows as "X 5" for a giftNum of 5.
        holder.setText(R.id.tv_gift_name, item.giftName + "")
                .setText(R.id.tv_gift_rec, "X " + item.giftNum);
    }
}
