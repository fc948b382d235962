/*
 * Shows one wallet recharge package per row in item_recharge. BaseQuickAdapter calls convert for
 * each bound position, which delegates to the protected bindRechargeItem so a subclass can change
 * the row binding. The row shows the coin amount with its unit, the price, and a note built from
 * any nonzero bonus coin and tapechat counts.
 */
package com.garvero.beautytalk.ui.order.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.CommodityListBean;
import com.garvero.beautytalk.util.LogUtil;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<CommodityListBean.WalletCommoditiesBean, BaseViewHolder> {

    public RechargeAdapter(List<CommodityListBean.WalletCommoditiesBean> data) {
        super(R.layout.item_recharge,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommodityListBean.WalletCommoditiesBean walletCommoditiesBean) {
        bindRechargeItem(baseViewHolder,walletCommoditiesBean);
    }

    protected void bindRechargeItem(BaseViewHolder holder,CommodityListBean.WalletCommoditiesBean data){
        LogUtil.debug(TAG,"data = "+data);
        TextView tv_desc = holder.getView(R.id.item_tv_note);
        // coin is cast to int before it is concatenated, so with coin 60 and coinUnit "c" the text
        // reads "💎60 c", with a space before the unit.
        holder.setText(R.id.item_tv_flower,"💎"+(int)data.coin+" "+data.coinUnit)
                .setText(R.id.item_tv_money,"￥"+data.price);
        // Worked example: coinPresent 10, tapechatNum 2 and coinUnit "c" give " + 10c + 2"
        // followed by the fixed suffix, with no space before the bonus unit.
        StringBuilder builder = new StringBuilder();
        if (data.coinPresent!=0) {
            builder.append(" + "+(int)data.coinPresent+ data.coinUnit);
        }
        if (data.tapechatNum!=0) {
            builder.append(" + "+data.tapechatNum+ "邮票");
        }
        // Text is set even when the builder is empty, which clears a note left on a recycled
        // holder by an earlier item.
        tv_desc.setText(builder);

    }

}
