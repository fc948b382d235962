/*
 * Binds ranking rows: rank position, nickname, avatar, a gender and age badge, and a labeled
 * amount. The label and the number format of the amount depend on the rankType given to the
 * constructor. convert hands every row to convertRank, which first sets defaults and then lets the
 * rankType switch override the label and, for some types, the amount.
 */
package com.garvero.beautytalk.ui.ranking.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.RankListBean;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;

import java.util.List;

public class RankIndexAdapter extends BaseQuickAdapter<RankListBean.ListEntity, BaseViewHolder>
{
    public static final String TAG = "MainRankAdapter";
    /**
     * Selects the label and amount format for every row; it is set once in the constructor.
     */
    private int rankType;

    @Override protected void convert(BaseViewHolder baseViewHolder, RankListBean.ListEntity listEntity)
    {
        convertRank(baseViewHolder,listEntity);
    }

    public RankIndexAdapter(@Nullable List<RankListBean.ListEntity> data,int rankType)
    {
        super(R.layout.item_rank_index,data);
        this.rankType = rankType;
    }

    protected void convertRank(BaseViewHolder helper, RankListBean.ListEntity entity)
    {
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        LinearLayout layout_age_and_male = helper.getView(R.id.layout_age_and_male);
        TextView tv_age = helper.getView(R.id.item_trend_tv_age);
        // A sex of "1" counts as male; any other value, including null, gets the female icon,
        // gender text and badge background.
        boolean isMan = "1".equals(entity.sex);
        helper.setText(R.id.tv_rank, "第"+entity.ranking+"名");
        helper.setText(R.id.rank_name, entity.nickName);
        ImageLoader.loadImage(mContext,
                ImageUrlUtils.getPhotoUrl(entity.photo),
                "1".equals(entity.sex) ? R.drawable.ic_boy : R.drawable.ic_girl,iv_photo);
        String gender = isMan ? "男 " : "女 ";
        layout_age_and_male.setBackgroundResource(isMan ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg_girl);
        int age = TimeFormatUtil.getAge(entity.birthday);
        // Ages of 18 or below are displayed as 18, so a computed age of 16 shows 18; only ages
        // above 18 are shown as computed.
        if(age > 18)
            tv_age.setText(gender + mContext.getString(R.string.age, age));
        else
            tv_age.setText(gender + mContext.getString(R.string.age, 18));
        // Defaults that apply to any rankType outside the switch: this label and the formatted
        // coin amount.
        helper.setText(R.id.rank_tv_type, "守护符数量:");
        helper.setText(R.id.rank_account, "" + TimeFormatUtil.formatNumber(entity.coin));
        TextView tv_type = helper.getView(R.id.rank_tv_type);
        switch(rankType)
        {
            // Types 101 and 104 show amounts below 10000 as a whole number and larger amounts in
            // units of 万. For example, 25000 becomes the formatted value 2.5 followed by 万.
            case 101:

                tv_type.setText("守护符数量");
                if(entity.coin < 10000)
                {
                    helper.setText(R.id.rank_account, String.valueOf(Double.valueOf(entity.coin).intValue()));
                }else
                {
                    helper.setText(R.id.rank_account,TimeFormatUtil.formatNumber(entity.coin/10000.0)+"万");
                }
                break;
            // Types 102, 103, 105 and 106 change only the label and keep the default amount.
            case 102:
                tv_type.setText("消费钻石");
                break;
            case 103:
                tv_type.setText("礼物总值");
                break;
            case 104:
                tv_type.setText("表白符数量");
                if(entity.coin < 10000)
                {
                    helper.setText(R.id.rank_account, String.valueOf(Double.valueOf(entity.coin).intValue()));
                }else
                {
                    helper.setText(R.id.rank_account,TimeFormatUtil.formatNumber(entity.coin/10000.0)+"万");
                }
                break;
            case 105:
                tv_type.setText("收益的钻石");
                break;
            case 106:
                tv_type.setText("钻石总额");
                break;
        }
    }
}
