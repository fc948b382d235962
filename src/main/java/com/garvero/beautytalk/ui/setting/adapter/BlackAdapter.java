/*
 * Fills each row of the item_blacklist layout from a RelationshipListBean: name, age from
 * birthday, gender icon and avatar. It also registers the remove button so taps reach the
 * adapter's child-click listener.
 */
package com.garvero.beautytalk.ui.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.RelationshipListBean;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;

import java.util.List;

public class BlackAdapter extends BaseQuickAdapter<RelationshipListBean, BaseViewHolder> {

    public BlackAdapter(Context context, List<RelationshipListBean> data) {
        super(R.layout.item_blacklist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelationshipListBean item) {
        convertItem(helper, item);
    }


    /**
     * The nickname falls back to customerId when it is null or empty. A sexType of exactly "1"
     * picks the male icon and boy placeholder. Any other value, null included, picks the female
     * icon and girl placeholder.
     */
    protected void convertItem(BaseViewHolder helper, RelationshipListBean item) {
        int age = TimeFormatUtil.getAge(item.birthday);
        helper.setText(R.id.item_tv_name, TextUtils.isEmpty(item.nickName) ? item.customerId : item.nickName)
                .setText(R.id.item_tv_age, age + "")
                .setImageResource(R.id.item_blacklist_ismale, "1".equals(item.sexType) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                .addOnClickListener(R.id.item_remove_black);
        // The avatar loads through ImageUrlUtils, with the placeholder chosen by the same sexType
        // test as the icon above.
        ImageLoader.loadImage(mContext, ImageUrlUtils.getPhotoUrl(item.headUrl), "1".equals(item.sexType) ? R.drawable.ic_boy : R.drawable.ic_girl, (ImageView) helper.getView(R.id.item_blacklist_photo));
    }
}
