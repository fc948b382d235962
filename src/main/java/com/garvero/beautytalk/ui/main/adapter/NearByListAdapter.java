/*
 * Binds each nearby-user row of item_near_list from a NearListBean.NearBean: name, avatar with a
 * sex-specific placeholder, distance, sex and age badge, last active time, and the action buttons.
 * convert casts the raw item and passes it to bindNearItem. The action buttons are registered as
 * child click targets, so the host handles them through the adapter's child-click callback.
 */
package com.garvero.beautytalk.ui.main.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.NearListBean;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;

import java.util.Date;
import java.util.List;

public class NearByListAdapter extends BaseQuickAdapter {

    public NearByListAdapter(@Nullable List data) {
        super(R.layout.item_near_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindNearItem(helper, (NearListBean.NearBean) item);

    }

    protected void bindNearItem(BaseViewHolder helper, NearListBean.NearBean item) {
        ImageView photoImg = helper.getView(R.id.iv_head_photo);
        // A null or empty nickname falls back to the numeric customerId, turned into text by
        // concatenating it with an empty string.
        String nameTxt = TextUtils.isEmpty(item.nickName) ? item.customerId + "" : item.nickName;
        helper.setText(R.id.item_tv_name, nameTxt);
        //切换头像占位图 区分男女
        int defImg = "1".equals(item.sex) ? R.drawable.ic_boy : R.drawable.ic_girl;
        ImageLoader.loadImage(mContext, ImageUrlUtils.getPhotoUrl(item.photo), defImg, photoImg);
        // "-1" marks an unknown distance; any other value is shown as-is with a km suffix, so
        // "2.5" becomes "2.5 km".
        if ("-1".equals(item.distance)) {
            //距离未知时隐藏
            helper.setVisible(R.id.item_tv_location, false)
                    .setVisible(R.id.iv_distance_logo, false);
        } else {
            helper.setVisible(R.id.item_tv_location, true)
                    .setVisible(R.id.iv_distance_logo, true);
            helper.setText(R.id.item_tv_location, item.distance + " km");
        }
        TextView sexTv = helper.getView(R.id.tv_age);
        // Only sex "1" gets the male label and the boy badge background; any other value,
        // including null, gets the female ones.
        String sexStr = "1".equals(item.sex) ? "男" : "女";
        sexTv.setText(sexStr + " " + item.age + "岁");
        sexTv.setVisibility(View.VISIBLE);
        sexTv.setBackgroundResource("1".equals(item.sex) ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg_girl);
        //时间
        Date date = TimeFormatUtil.parseDate(item.activeTime);
        // When parseDate returns null, the time text is cleared rather than left over from a
        // previous row.
        String timeStr = date == null ? "" : TimeFormatUtil.formatTime(date.getTime());
        helper.setText(R.id.item_time, timeStr);

        helper.addOnClickListener(R.id.iv_to_im_chat).addOnClickListener(R.id.iv_say_hi);
        helper.setImageResource(R.id.iv_say_hi, item.callStatus ? R.drawable.iv_say_hi : R.drawable.iv_no_say_hi);

        helper.addOnClickListener(R.id.iv_say_hi).addOnClickListener(R.id.iv_to_im_chat)
                .addOnClickListener(R.id.tv_video_price).addOnClickListener(R.id.iv_to_video);
        // setGone shows the view when its flag is true and sets it to GONE when false: sex "1"
        // rows get the say-hi and chat buttons, and other rows get the video button plus the price
        // only if a fee exists.
        if ("1".equals(item.sex)) {
            helper.setGone(R.id.iv_say_hi, true)
                    .setGone(R.id.iv_to_im_chat, true)
                    .setGone(R.id.tv_video_price, false)
                    .setGone(R.id.iv_to_video, false);
        } else {
            if (TextUtils.isEmpty(item.videoCollectFees)) {
                helper.setGone(R.id.tv_video_price, false);
            } else {
                // Trailing zero decimals are trimmed for display, so "25.00" and "25.0" both
                // become "25" while "25.5" stays as is, and then the txt_fee_min string is
                // appended.
                String videoFee = item.videoCollectFees.replace(".00", "");
                if (videoFee.endsWith(".0")) {
                    videoFee = videoFee.replace(".0", "");
                }
                helper.setText(R.id.tv_video_price, videoFee + mContext.getString(R.string.txt_fee_min));
            }

            helper.setGone(R.id.iv_say_hi, false)
                    .setGone(R.id.iv_to_im_chat, false)
                    .setGone(R.id.tv_video_price, !TextUtils.isEmpty(item.videoCollectFees))
                    .setGone(R.id.iv_to_video, true);
        }
    }

}
