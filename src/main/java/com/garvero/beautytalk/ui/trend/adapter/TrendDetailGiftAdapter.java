/*
 * Binds gift rows on a trend detail page: sender avatar, nickname, time and a coloured line naming
 * the gift. The TrendDetailData given to the constructor supplies the gift list, and its owner's
 * sex picks the wording. Avatar and nickname taps open the sender's profile directly, not through
 * the base adapter's child-click callback.
 */
package com.garvero.beautytalk.ui.trend.adapter;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.trend.module.TrendDetailData;
import com.garvero.beautytalk.util.SpanUtils;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;

public class TrendDetailGiftAdapter extends BaseQuickAdapter<TrendDetailData.DynamicGiftsEntity, BaseViewHolder> {
    /**
     * Kept for the owner's sex read on each bind; its dynamicGifts list is the adapter's data.
     */
    private TrendDetailData trendDetail;

    public TrendDetailGiftAdapter(int layoutResId, TrendDetailData trendDetail) {
        super(layoutResId, trendDetail.dynamicGifts);
        this.trendDetail = trendDetail;
    }

    @Override
    protected void convert(BaseViewHolder helper, TrendDetailData.DynamicGiftsEntity item) {
        bindGift(helper, item);
    }

    protected void bindGift(BaseViewHolder helper, TrendDetailData.DynamicGiftsEntity gift) {
        // sex 1 selects the first wording; any other value, including an unset 0, selects the
        // second.
        String gender = trendDetail.customerInfoDto.sex == 1 ? "送给他 " : "送给她 ";

        // Three segments: the wording in black, the bracketed gift name in the gift colour, and a
        // fixed "x1" in black, so each row states a count of one.
        SpannableStringBuilder gift_name = new SpanUtils()
                .append(gender)
                .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                .append("【" + gift.giftItem.giftName + "】")
                .setForegroundColor(mContext.getResources().getColor(R.color.trend_msg_gift))
                .append("x1")
                .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                .create();
        String time = TimeFormatUtil
                .formatTime(Long.parseLong(gift.createdDate));
        // The comment icon is hidden, and tv_discuss carries the gift line instead of comment
        // text.
        helper.setText(R.id.tv_time,time)
                .setText(R.id.tv_nickname,gift.customerInfo.nickName)
        .setVisible(R.id.iv_discuss,false)
        .setText(R.id.tv_discuss,gift_name);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        ImageLoader.loadAvatar(mContext, ImageUrlUtils.getPhotoUrl(gift.customerInfo.photo),
                R.drawable.ic_load_none, iv_photo);
        // Listeners are replaced on every bind, so a recycled row opens the profile of the gift
        // now shown; + "" turns the id into the string the activity takes.
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerInfoActivity.start(mContext,gift.customerInfo.customerId+"",false);
            }
        });
        tv_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerInfoActivity.start(mContext,gift.customerInfo.customerId+"",false);
            }
        });
    }
}
