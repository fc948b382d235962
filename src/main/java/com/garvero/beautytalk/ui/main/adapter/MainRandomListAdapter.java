/*
 * Lays out the random-browse list as a three-column grid of square photo cards with name, age and
 * city. Each bind sizes the photo container from the screen width. It then sets margins on both
 * the photo container and the outer linear container, depending on whether the adapter position
 * falls in the first column.
 */
package com.garvero.beautytalk.ui.main.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.RandomListBean;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.DensityUtil;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;

import java.util.List;

/**
 * @desc 随便逛的adapter
 */

public class MainRandomListAdapter extends BaseQuickAdapter<RandomListBean.HomeDataDtosBean, BaseViewHolder> {

    public MainRandomListAdapter(@Nullable List<RandomListBean.HomeDataDtosBean> data) {
        super(R.layout.item_main_random_active, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RandomListBean.HomeDataDtosBean item) {
        bindRandom(helper, item);
    }

    protected void bindRandom(BaseViewHolder holder, RandomListBean.HomeDataDtosBean item) {
        RelativeLayout container = holder.getView(R.id.rc_container);
        LinearLayout container2 = holder.getView(R.id.ll_container);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) container2.getLayoutParams();

        // Side = (screenWidth - 4 * gap) / 3. With a 1080 px screen and a 12 px gap, that is (1080
        // - 48) / 3 = 344 px.
        params.width = params.height = (int) (screenWidth - 4 * DensityUtil.dp2px(GAP_DP)) / COLUMN_COUNT;

        int margin = (int) (DensityUtil.dp2px(GAP_DP) / 4.f);
        // Only positions 0, 3, 6 and so on take the first branch. The second and third columns
        // share the else branch, and both put the quarter-gap margin on the right, which is 3 px
        // for a 12 px gap.
        if (holder.getAdapterPosition() % COLUMN_COUNT == 0) {
            // The outer container gets smallMarginPx on both sides, plus the quarter-gap margin on
            // the grid's outer edge.
            params2.leftMargin = smallMarginPx + margin;
            params.leftMargin = margin;
            params2.rightMargin = smallMarginPx;
            params.rightMargin = 0;
        } else {
            params2.leftMargin = smallMarginPx;
            params.leftMargin = 0;
            params2.rightMargin = smallMarginPx + margin;
            params.rightMargin = margin;
        }

        container.setLayoutParams(params);
        container2.setLayoutParams(params2);
        ImageView photoIv = holder.getView(R.id.iv_photo);

        ImageLoader.loadImage(mContext, TextUtils.isEmpty(item.headUrl) ? "" : ImageUrlUtils.getPhotoUrl(item.headUrl),
                R.drawable.ic_load_none, photoIv);
        String nickName = item.nickName;
        holder.setText(R.id.tv_name, TextUtils.isEmpty(nickName) ? item.customerId : nickName);

        holder.setText(R.id.tv_age, item.age + mContext.getString(R.string.txt_age));

        String city = item.currentCity;
        // A null or empty city clears the text, so a recycled row does not keep an earlier city.
        if (TextUtils.isEmpty(city)) {
            holder.setText(R.id.tv_city, "");
        } else {
            holder.setText(R.id.tv_city, city);
        }
    }

    private static final int GAP_DP = 4;
    private final int screenWidth = ScreenUtils.getScreenWidth();
    private static final int COLUMN_COUNT = 3;
    /**
     * Two dp in pixels, computed when the adapter is constructed.
     */
    private final int smallMarginPx = (int) DensityUtil.dp2px(2);
}
