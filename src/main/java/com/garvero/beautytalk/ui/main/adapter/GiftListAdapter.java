/*
 * Shows gift images, one per row, where each string item is an image address passed unchanged to
 * ImageLoader with ic_load_none as the placeholder.
 */
package com.garvero.beautytalk.ui.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.util.imageloader.ImageLoader;

import java.util.List;

public class GiftListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GiftListAdapter(List<String> data) {
        super(R.layout.item_gift_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindGiftImage(helper,item);
    }

    /**
     * No address rewriting happens here, unlike the adapters that first pass addresses through
     * ImageUrlUtils.getPhotoUrl.
     */
    protected void bindGiftImage(BaseViewHolder holder, String item) {
        ImageView iv= holder.getView(R.id.iv_gift);
        ImageLoader.loadImage(mContext,item,R.drawable.ic_load_none,iv);
    }
}
