/*
 * Fills item_visited_list rows from plain string items, passing each one through
 * ImageUrlUtils.getPhotoUrl and loading the result into the row's iv_gift image.
 */
package com.garvero.beautytalk.ui.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;

import java.util.List;

public class VisitedMainAdapter extends BaseQuickAdapter {
    public VisitedMainAdapter(List data) {
        super(R.layout.item_visited_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a String, because any other type in the list throws
        // ClassCastException when its row is bound.
        bindVisitedItem(helper, (String) item);
    }

    protected void bindVisitedItem(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.iv_gift);
        // Passed to loadImage as the default image for every entry.
        int defRes = R.drawable.ic_no_choose;
        ImageLoader.loadImage(mContext, ImageUrlUtils.getPhotoUrl(item), defRes, iv);
    }
}
