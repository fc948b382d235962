/*
 * Binds call-grab entries to rows showing a per-minute price, a head image and a call button. The
 * button's background is drawn at random from five shapes.
 */
package com.garvero.beautytalk.ui.main.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.GrabCallListBean;
import com.garvero.beautytalk.util.imageloader.ImageLoader;

import java.util.List;
import java.util.Random;

public class MeetListAdapter extends BaseQuickAdapter<GrabCallListBean.GrabCallBean, BaseViewHolder> {

    public MeetListAdapter(@Nullable List<GrabCallListBean.GrabCallBean> data) {
        super(R.layout.item_meet_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GrabCallListBean.GrabCallBean item) {
        bindMeet(helper, item);
    }

    protected void bindMeet(BaseViewHolder holder, GrabCallListBean.GrabCallBean item) {
        holder.setText(R.id.tv_video_price, item.price + mContext.getString(R.string.txt_fee_min));
        ImageView iv_head = holder.getView(R.id.iv_head);
        // Uses the loader overload without a placeholder and passes headUrl unchanged.
        ImageLoader.loadImage(mContext, item.headUrl, iv_head);
        TextView tv_to_call = holder.getView(R.id.tv_to_call);
        // random background for the call button
        tv_to_call.setBackground(mContext.getResources().getDrawable(
                callBgDrawables[randomSource.nextInt(5)]));
    }
    /**
     * One generator serves every bind. A new pick is made on each bind, so a row's button colour
     * can change when the row is rebound.
     */
    private final Random randomSource = new Random();


    /**
     * nextInt(5) yields 0 to 4, which matches the five entries here, so changing the array length
     * also requires changing that bound.
     */
    int[] callBgDrawables = {R.drawable.sp_to_call_bg_blue, R.drawable.sp_to_call_bg_gre, R.drawable.sp_to_call_bg_org,
            R.drawable.sp_to_call_bg_pri, R.drawable.sp_to_call_bg_red};
}
