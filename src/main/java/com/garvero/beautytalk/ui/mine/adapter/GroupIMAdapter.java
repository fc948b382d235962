/*
 * Binds each saved group message into item_group_im as its text plus a send button whose label
 * follows checkStatus.
 */
package com.garvero.beautytalk.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.SendGroupIMBean;

import java.util.List;

/**
 * Rows of the saved group messages. The send button is a child click; a message still under
 * review (checkStatus 1) shows the review state on it instead, and the screen ignores its taps.
 */
public class GroupIMAdapter extends BaseQuickAdapter<SendGroupIMBean, BaseViewHolder> {

    public GroupIMAdapter(List<SendGroupIMBean> data) {
        super(R.layout.item_group_im, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SendGroupIMBean item) {
        // checkStatus 1 gets the pending label and any other value the send label. Only the text
        // changes: the child click is registered on every row, pending ones included.
        helper.setText(R.id.item_group_im_content, item.contentText)
                .setText(R.id.item_group_im_send, item.checkStatus == 1 ? "审核中" : "发送")
                .addOnClickListener(R.id.item_group_im_send);
    }
}
