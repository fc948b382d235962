/*
 * Binds each live-chat message to one row of the item_live_chat layout, with msgName in the left
 * text and msgShow in the right. The left text is colored by message type: "0" gets the accent
 * color, and any other type, including null, gets white.
 */
package com.garvero.beautytalk.ui.video.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.MsgLiveBean;

import java.util.List;

public class ChatIMAdapter extends BaseQuickAdapter<MsgLiveBean, BaseViewHolder> {
    public ChatIMAdapter(@Nullable List<MsgLiveBean> data) {
        super(R.layout.item_live_chat, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgLiveBean item) {
        bindMessage(helper, item);
    }

    protected void bindMessage(BaseViewHolder helper, MsgLiveBean msg) {
        // Rows are recycled, so the color is set in both branches; otherwise a row could keep the
        // previous message's color.
        helper.setText(R.id.tv_left, msg.msgName).setText(R.id.tv_right, msg.msgShow);
        TextView txtLeft = helper.getView(R.id.tv_left);
        if("0".equals(msg.msgType)){
            txtLeft.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        }else {
            txtLeft.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

}
