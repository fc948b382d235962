/*
 * Binds rows for users who listened to a trend's voice: listener avatar, nickname, listen time and
 * a fixed caption. The constructor takes dynamicVoiceListenList from TrendDetailData and reads the
 * kefu_list string array once. Each bind checks the listener's id against that array to show or
 * clear a badge beside the nickname.
 */
package com.garvero.beautytalk.ui.trend.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.trend.module.TrendDetailData;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;

import java.util.Arrays;
import java.util.List;

public class TrendDetailListenAdapter extends BaseQuickAdapter {
    private TrendDetailData trendDetail;
    /**
     * Ids from the kefu_list resource, compared as strings with the listener's customerId.
     */
    private final List<String> kefuList;

    public TrendDetailListenAdapter(Context context, int layoutResId, TrendDetailData trendDetail) {
        super(layoutResId, trendDetail.dynamicVoiceListenList);
        this.trendDetail = trendDetail;
        kefuList = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindListen(helper, (TrendDetailData.DynamicListenItemsEntity) item);
    }

    protected void bindListen(BaseViewHolder helper, TrendDetailData.DynamicListenItemsEntity listen) {
        // The timestamp shown is listenTime, and it must parse as a long or binding throws.
        String time = TimeFormatUtil
                .formatTime(Long.parseLong(listen.listenTime));
        helper.setText(R.id.tv_time, time)
                .setText(R.id.tv_nickname, listen.customerInfo.nickName)
                .setVisible(R.id.iv_discuss, false)
                .setText(R.id.tv_discuss, "偷听了美声");
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        ImageLoader.loadAvatar(mContext, ImageUrlUtils.getPhotoUrl(listen.customerInfo.photo),
                R.drawable.ic_load_none, iv_photo);
        // Taps on the avatar or nickname open the listener's profile; the listeners are replaced
        // on each bind, so a recycled row follows its new item.
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerInfoActivity.start(mContext, listen.customerInfo.customerId + "", false);
            }
        });
        tv_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerInfoActivity.start(mContext, listen.customerInfo.customerId + "", false);
            }
        });
        // official accounts get a badge next to the nickname
        if (!kefuList.contains(listen.customerInfo.customerId + "")) {
            // The drawable is cleared explicitly because rows are recycled and may still carry the
            // badge from an earlier listener.
            tv_nickname.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
            // minimum size first or nothing would show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_nickname.setCompoundDrawables(null, null, drawable, null);
        }
    }
}
