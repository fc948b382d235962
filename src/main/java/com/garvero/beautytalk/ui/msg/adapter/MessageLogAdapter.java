/*
 * Binds each call record to a row of item_message_log through convert, which hides the selection
 * box and leaves the content to bindCall. Subclasses override convert and call bindCall to get the
 * same content.
 */
package com.garvero.beautytalk.ui.msg.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.MessageLogBean;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;

import java.util.List;

/**
 * Rows of the video call log: the other side's avatar and name, the talk time and when the call
 * was made. The selection box of the row is left to MessageDelLogAdapter.
 */
public class MessageLogAdapter extends BaseQuickAdapter<MessageLogBean.DataBean, BaseViewHolder> {

    public MessageLogAdapter(List<MessageLogBean.DataBean> data) {
        super(R.layout.item_message_log, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageLogBean.DataBean item) {
        // BaseViewHolder.setGone with false sets the view GONE, so the box takes no space in this
        // list.
        helper.setGone(R.id.item_msg_log_check, false);
        bindCall(helper, item);
    }

    /**
     * A record without customer info shows no name or avatar.
     */
    protected void bindCall(BaseViewHolder helper, MessageLogBean.DataBean item) {
        MessageLogBean.CustomerDto customer = item.customerCommonViewDto;
        // Only a sex of exactly "1" picks the ic_boy placeholder; any other value, or no customer
        // at all, falls back to ic_girl.
        boolean isMan = customer != null && "1".equals(customer.sex);
        helper.setText(R.id.item_msg_log_name, customer == null ? "" : customer.nickName)
                .setText(R.id.item_msg_log_time, TimeFormatUtil.formatTime(item.createTime))
                .setText(R.id.item_msg_log_desc, item.callDuration > 0
                        ? "视频通话 " + formatDuration(item.callDuration) : "未接通");
        ImageLoader.loadImage(mContext, ImageUrlUtils.getPhotoUrl(customer == null ? null : customer.photo),
                isMan ? R.drawable.ic_boy : R.drawable.ic_girl, (ImageView) helper.getView(R.id.item_msg_log_photo));
    }

    /**
     * mm:ss, e.g. 205 seconds gives "03:25"; an hour or more gives h:mm:ss.
     */
    private static String formatDuration(int seconds) {
        // Trace for 3725: h = 1, m = 125 / 60 = 2, s = 5, giving "1:02:05". Minutes are taken
        // after removing whole hours, so they stay below 60.
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }
}
