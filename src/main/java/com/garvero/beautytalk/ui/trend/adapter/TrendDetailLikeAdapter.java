/*
 * Binds like rows on a trend detail page: the liker's avatar, nickname and time, with the comment
 * icon and text hidden. The liker comes from customerInfoDtoLike, and tapping the avatar or
 * nickname opens that user's profile.
 */
package com.garvero.beautytalk.ui.trend.adapter;

import android.support.annotation.Nullable;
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

import java.util.List;

public class TrendDetailLikeAdapter extends BaseQuickAdapter {
    public TrendDetailLikeAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindLike(helper, (TrendDetailData.DynamicLikeItemsEntity) item);
    }

    protected void bindLike(BaseViewHolder helper, TrendDetailData.DynamicLikeItemsEntity like) {
        // createdDate must parse as a long timestamp; otherwise binding throws
        // NumberFormatException.
        String time = TimeFormatUtil
                .formatTime(Long.parseLong(like.createdDate));
        // Both comment views are hidden, so a like row shows only the person and the time.
        helper.setText(R.id.tv_time, time)
                .setVisible(R.id.iv_discuss, false)
                .setVisible(R.id.tv_discuss, false)
                .setText(R.id.tv_nickname, like.customerInfoDtoLike.nickName);
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        ImageLoader.loadAvatar(mContext, ImageUrlUtils.getPhotoUrl(like.customerInfoDtoLike.photo),
                R.drawable.ic_load_none, iv_photo);
        // Listeners are set directly on the views and replaced on each bind, so they always follow
        // the item currently shown; the numeric id becomes a string through + "".
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerInfoActivity.start(mContext, like.customerInfoDtoLike.customerId + "", false);
            }
        });
        tv_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerInfoActivity.start(mContext, like.customerInfoDtoLike.customerId + "", false);
            }
        });
    }

}
