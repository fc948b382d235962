/*
 * Binds search-result rows from SearchFriendBean.SearchFriendsDtosBean items into a caller-chosen
 * layout, setting the name, the age text, a sex icon and an avatar with a sex-specific
 * placeholder.
 */
package com.garvero.beautytalk.ui.main.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.SearchFriendBean;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;

import java.util.List;

public class SearchResultListAdapter extends BaseQuickAdapter {
    /**
     * The layout passed in must contain item_blacklist_ismale, item_blacklist_photo, item_tv_name
     * and tv_age, since bindSearchItem looks up all of them.
     */
    public SearchResultListAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindSearchItem(helper, (SearchFriendBean.SearchFriendsDtosBean) item);

    }

    protected void bindSearchItem(BaseViewHolder helper, SearchFriendBean.SearchFriendsDtosBean item) {
        ImageView sexImg = helper.getView(R.id.item_blacklist_ismale);
        ImageView photoImg = helper.getView(R.id.item_blacklist_photo);
        // A missing nickname falls back to customerId, and the age goes through the age format
        // string.
        helper.setText(R.id.item_tv_name, TextUtils.isEmpty(item.nickName) ? item.customerId + "" : item.nickName)
                .setText(R.id.tv_age, mContext.getString(R.string.age, item.age));
        //区分性别
        if (item.sex == 1) {
            sexImg.setImageResource(R.drawable.ic_mine_male);
        } else {
            // Any sex value other than 1, such as 0 or 2, gets the female icon here and the girl
            // placeholder below.
            sexImg.setImageResource(R.drawable.ic_mine_female);
        }
        //切换头像占位图 区分男女
        int defImg = (1 == item.sex) ? R.drawable.ic_boy : R.drawable.ic_girl;
        ImageLoader.loadImage(mContext, ImageUrlUtils.getPhotoUrl(item.photo), defImg, photoImg);
    }
}
