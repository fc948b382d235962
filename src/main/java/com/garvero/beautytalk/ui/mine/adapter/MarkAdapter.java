/*
 * Binds each remark entry into item_mark. The avatar and the remove button are registered as child
 * clicks, so the screen's child-click listener carries out both actions.
 */
package com.garvero.beautytalk.ui.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.MarkInfoBean;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;

import java.util.List;

/**
 * Rows of the remark list: avatar, the remark and the user's own nickname. The avatar (opens the
 * profile) and the remove button (drops the remark) are child clicks.
 */
public class MarkAdapter extends BaseQuickAdapter<MarkInfoBean, BaseViewHolder> {

    public MarkAdapter(List<MarkInfoBean> data) {
        super(R.layout.item_mark, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarkInfoBean item) {
        // A null nickName prints the label with nothing after it, not the word null; the remark is
        // set as it comes.
        helper.setText(R.id.item_mark_remark, item.remark)
                .setText(R.id.item_mark_nickname, "昵称：" + (item.nickName == null ? "" : item.nickName))
                .addOnClickListener(R.id.item_list_photo)
                .addOnClickListener(R.id.item_remove_mark);
        // This loader overload takes no placeholder, unlike the sex-based placeholders in the
        // other rows.
        ImageLoader.loadImage(mContext, ImageUrlUtils.getPhotoUrl(item.photo), (ImageView) helper.getView(R.id.item_list_photo));
    }
}
