/*
 * Lays out the home list as a two-column grid of square cards showing photo, name, age badge,
 * per-minute fee and answer rate. Each bind works out the card side from the screen width. It also
 * picks left-column or right-column margins from the adapter position, treating positions as
 * alternating between the two columns.
 */
package com.garvero.beautytalk.ui.main.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.HomeListBean;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.DensityUtil;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;

import java.util.List;

public class MainListAdapter extends BaseQuickAdapter<HomeListBean.HomeDataDtosBean, BaseViewHolder> {

    public MainListAdapter(@Nullable List<HomeListBean.HomeDataDtosBean> data) {
        super(R.layout.item_active, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {
        bindActive(helper, item);
    }

    protected void bindActive(BaseViewHolder holder, HomeListBean.HomeDataDtosBean item) {
        RelativeLayout container = holder.getView(R.id.rc_container);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        // Side = (screenWidth - 3 * gap) / COLUMN_COUNT. For example, a 1080 px screen at 3 px per
        // dp gives a 12 px gap, so the side is (1080 - 36) / 2 = 522 px.
        params.width = params.height = (int) (screenWidth - 3 * DensityUtil.dp2px(GAP_DP)) / COLUMN_COUNT;
        ImageView photoIv = holder.getView(R.id.iv_photo);

        holder.getLayoutPosition();
        //左边
        if (holder.getAdapterPosition() % COLUMN_COUNT == 0) {
            params.leftMargin = (int) (DensityUtil.dp2px(GAP_DP) / 4.f);
            params.rightMargin = 0;
        } else {
            params.leftMargin = 0;
            params.rightMargin = (int) (DensityUtil.dp2px(GAP_DP) / 4.f);
        }
        // setLayoutParams requests a new layout so the changed size and margins apply to this
        // possibly recycled view.
        container.setLayoutParams(params);

        // An empty photo skips getPhotoUrl and passes an empty address to the loader.
        ImageLoader.loadImage(mContext, TextUtils.isEmpty(item.photo) ? "" : ImageUrlUtils.getPhotoUrl(item.photo),
                R.drawable.ic_load_none, photoIv);
        String nickName = item.nickName;
        holder.setText(R.id.tv_nick_name, TextUtils.isEmpty(nickName) ? item.customerId : nickName);

        // An age below 18 always shows as 18. In that case the badge keeps the background and
        // visibility left on the recycled row.
        int age = TimeFormatUtil.getAge(item.birthday);
        StringBuilder ageAndCity = new StringBuilder();
        if (age >= 18) {
            ageAndCity.append(age + mContext.getString(R.string.txt_age));
            holder.setText(R.id.tv_age, age + mContext.getString(R.string.txt_age));
            // sex 1 uses the boy badge background, and any other value uses the girl one.
            if (item.sex == 1) {
                holder.setBackgroundRes(R.id.tv_age, R.drawable.sp_tv_age_bg_boy_list);
            } else {
                holder.setBackgroundRes(R.id.tv_age, R.drawable.sp_tv_age_bg_girl_list);
            }
            holder.setVisible(R.id.tv_age, true);
        } else {
            ageAndCity.append("18" + mContext.getString(R.string.txt_age));
            holder.setText(R.id.tv_age, "18" + mContext.getString(R.string.txt_age));
        }
        // Shows the videoCollectFees value followed by a fixed per-minute suffix.
        holder.setText(R.id.main_list_tv_age_city, item.videoCollectFees + "钻石/分钟");
        holder.getView(R.id.iv_status).setSelected(true);
        //设置通话率
        try {
            // answerRate is a fraction, so 0.856 shows as 85%. Non-numeric text is caught and
            // leaves the previous text on a recycled row. A null value throws
            // NullPointerException, which this catch does not handle.
            double rate = Double.parseDouble(item.answerRate);
            holder.setText(R.id.tv_call_rate, (int) (rate * 100.0) + "%");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private static final int GAP_DP = 4;
    /**
     * Read once for each adapter instance, so a later change in screen width is not reflected.
     */
    private final int screenWidth = ScreenUtils.getScreenWidth();
    private static final int COLUMN_COUNT = 2;
}
