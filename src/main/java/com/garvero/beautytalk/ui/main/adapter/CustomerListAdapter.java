/*
 * Binds search-result customers into rows with avatar, name, city, age, last-active time and two
 * tappable icons. bindCustomer registers the chat icon and the say-hi icon as child-click targets,
 * so the hosting screen receives their taps through the adapter's child-click listener.
 */
package com.garvero.beautytalk.ui.main.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.SearchFriendBean;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;

import java.util.List;

public class CustomerListAdapter extends BaseQuickAdapter<SearchFriendBean.SearchFriendsDtosBean, BaseViewHolder> {
    public CustomerListAdapter(int layoutResId, @Nullable List<SearchFriendBean.SearchFriendsDtosBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchFriendBean.SearchFriendsDtosBean item) {
        bindCustomer(helper, item);
    }

    protected void bindCustomer(BaseViewHolder holder, SearchFriendBean.SearchFriendsDtosBean item) {
        ImageView photoIv = holder.getView(R.id.item_blacklist_photo);
        // Falls back to the customerId, as text, when nickName is null or empty.
        holder.setText(R.id.item_tv_name, TextUtils.isEmpty(item.nickName) ? item.customerId + "" : item.nickName);
        // The placeholder avatar depends on sex: 1 gets ic_boy and any other value gets ic_girl.
        ImageLoader.loadAvatar(mContext, ImageUrlUtils.getPhotoUrl(item.photo), 1 == item.sex ? R.drawable.ic_boy : R.drawable.ic_girl, photoIv);
        // A null or empty city shows a fixed placeholder text instead.
        holder.setText(R.id.item_tv_location, TextUtils.isEmpty(item.currentCity) ? "未知" : item.currentCity);
        holder.setText(R.id.tv_age, item.age + "岁");
        // activeTime must be a decimal string of a long. parseLong throws NumberFormatException on
        // null or other text, and nothing here catches it.
        holder.setText(R.id.item_time, TimeFormatUtil.formatActiveTime(Long.parseLong(item.activeTime)));
        holder.addOnClickListener(R.id.iv_to_im_chat).addOnClickListener(R.id.iv_say_hi);
        // callStatus true shows iv_say_hi, and false shows iv_no_say_hi.
        holder.setImageResource(R.id.iv_say_hi, true == item.callStatus ? R.drawable.iv_say_hi : R.drawable.iv_no_say_hi);
    }
}
