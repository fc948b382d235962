/*
 * Renders a list of ShareListBean share targets with BaseQuickAdapter, one row per item in the
 * given row layout.
 */
package com.garvero.beautytalk.ui.share.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.share.module.ShareListBean;

import java.util.ArrayList;

/**
 * Targets of the share panel: each shows its icon over its name.
 */
public class ShareAdapter extends BaseQuickAdapter<ShareListBean, BaseViewHolder> {

    /**
     * activity is not kept; binding uses mContext from the base adapter.
     */
    public ShareAdapter(Activity activity, int layoutResId, ArrayList<ShareListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareListBean item) {
        // Runs for each row with a possibly recycled holder. Both views are set every time, so a
        // reused row never keeps the previous target's icon or name. item.icon must be a drawable
        // resource id.
        helper.setImageResource(R.id.item_share_iv, item.icon)
                .setText(R.id.item_share_tv, item.name);
    }
}
