/*
 * Binds recommended-topic cards in item_rec_topic from TopicRecommendBean.ListBean items, showing
 * a formatted title, a slogan, a background image and an optional label image. convert casts each
 * item before bindTopicItem fills the row.
 */
package com.garvero.beautytalk.ui.main.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.TopicRecommendBean;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;

import java.util.List;

public class RecmendHeaderAdapter extends BaseQuickAdapter {
    public RecmendHeaderAdapter(@Nullable List data) {
        super(R.layout.item_rec_topic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTopicItem(helper, (TopicRecommendBean.ListBean) item);
    }

    protected void bindTopicItem(BaseViewHolder helper, TopicRecommendBean.ListBean item) {
        // The title is inserted into the topic_area format string only when it is present; an
        // empty title or slogan clears the text instead.
        helper.setText(R.id.tv_topic_title, TextUtils.isEmpty(item.title) ? "" : (mContext.getString(R.string.topic_area, item.title)))
                .setText(R.id.tv_topic_content, TextUtils.isEmpty(item.slogan) ? "" : item.slogan);
        ImageView backIv = helper.getView(R.id.iv_topic_bac);

        ImageLoader.loadImage(mContext, (TextUtils.isEmpty(item.imgUrl) ? "" : ImageUrlUtils.getPhotoUrl(item.imgUrl)), backIv);

        ImageView labIv = helper.getView(R.id.iv_label);
        // Both branches set the visibility, so a recycled row that showed a label does not keep it
        // when the new item has none.
        if (!TextUtils.isEmpty(item.labelUrl)) {
            ImageLoader.loadImage(mContext, item.labelUrl, labIv);
            labIv.setVisibility(View.VISIBLE);
        } else {
            labIv.setVisibility(View.GONE);
        }

    }

}
