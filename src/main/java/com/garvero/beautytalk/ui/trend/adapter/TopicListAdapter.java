/*
 * Binds topic rows: a title wrapped as "# title #", a description, a cover image with the
 * ic_load_none placeholder, an optional recommendation badge and two coloured counters for content
 * and participants.
 */
package com.garvero.beautytalk.ui.trend.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.TopicListBean;
import com.garvero.beautytalk.util.SpanUtils;
import com.garvero.beautytalk.util.imageloader.ImageLoader;

import java.util.List;

public class TopicListAdapter extends BaseQuickAdapter {
    public TopicListAdapter(@Nullable List data) {
        super(R.layout.item_topic_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTopic(helper, (TopicListBean.TopicListData) item);
    }

    protected void bindTopic(BaseViewHolder helper, TopicListBean.TopicListData topic) {
        helper.setText(R.id.tv_topic_title,"# " + topic.title + " #")
                .setText(R.id.tv_topic_content,topic.about);
        ImageView iv_topic = helper.getView(R.id.iv_topic);
        ImageView iv_topic_recommend = helper.getView(R.id.iv_topic_recommend);
        TextView tv_content_sum = helper.getView(R.id.tv_content_sum);
        TextView tv_join_sum = helper.getView(R.id.tv_join_sum);
        ImageLoader.loadImage(mContext, topic.imgUrl, R.drawable.ic_load_none, iv_topic);
        // The badge depends on labelUrl being non-empty; otherwise it is set to GONE, so a
        // recycled row never keeps an earlier topic's badge and leaves no gap.
        if (!TextUtils.isEmpty(topic.labelUrl)) {
            ImageLoader.loadImage(mContext, topic.labelUrl1,iv_topic_recommend);
            iv_topic_recommend.setVisibility(View.VISIBLE);
        } else {
            iv_topic_recommend.setVisibility(View.GONE);
        }
        // Each counter is built from two segments: the number in main blue, then a fixed suffix in
        // grey. Each colour call follows the text it styles.
        tv_content_sum.setText(new SpanUtils()
                .append(topic.contentNum)
                .setForegroundColor(mContext.getResources().getColor(R.color.main_blue))
                .append("  条美圈")
                .setForegroundColor(mContext.getResources().getColor(R.color.main_text_grey))
                .create());
        tv_join_sum.setText(new SpanUtils()
                .append(topic.joinNum)
                .setForegroundColor(mContext.getResources().getColor(R.color.main_blue))
                .append("  人参与")
                .setForegroundColor(mContext.getResources().getColor(R.color.main_text_grey))
                .create());
    }
}
