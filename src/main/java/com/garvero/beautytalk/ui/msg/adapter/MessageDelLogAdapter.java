/*
 * Overrides only convert, so the row's text and avatar come from the shared bindCall in
 * MessageLogAdapter.
 */
package com.garvero.beautytalk.ui.msg.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.MessageLogBean;

import java.util.ArrayList;

/**
 * The call log of the delete screen: the same rows with a selection box showing isSelected,
 * which the screen toggles on each tap.
 */
public class MessageDelLogAdapter extends MessageLogAdapter {

    public MessageDelLogAdapter(ArrayList<MessageLogBean.DataBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageLogBean.DataBean item) {
        CheckBox check = helper.getView(R.id.item_msg_log_check);
        // The base convert hides this box, so this adapter sets it visible itself on every bind.
        check.setVisibility(View.VISIBLE);
        // Set from the item on each bind, so a recycled row shows its new item's state and not the
        // previous one's.
        check.setChecked(item.isSelected);
        bindCall(helper, item);
    }
}
