/*
 * Binds each sent group message into item_group_im_record as a read-only row: the text and the
 * formatted send time, with no click targets registered.
 */
package com.garvero.beautytalk.ui.mine.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.RecordListBean;
import com.garvero.beautytalk.util.TimeFormatUtil;

import java.util.List;

/**
 * Rows of the sent group messages: the text and when it was sent.
 */
public class GroupIMRecordAdapter extends BaseQuickAdapter<RecordListBean.GroupIMBean, BaseViewHolder> {

    /**
     * activity is not kept; binding uses mContext from the base adapter.
     */
    public GroupIMRecordAdapter(Activity activity, List<RecordListBean.GroupIMBean> data) {
        super(R.layout.item_group_im_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordListBean.GroupIMBean item) {
        // Both fields are set again from the bean on every bind, so a recycled row never keeps
        // text or time from an earlier message.
        helper.setText(R.id.item_record_content, item.contentText)
                .setText(R.id.item_record_time, TimeFormatUtil.formatTime(item.sendTime));
    }
}
