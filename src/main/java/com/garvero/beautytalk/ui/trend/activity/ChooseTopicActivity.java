/*
 * Lets the user pick one topic and then opens the topic-release screen with that topic's title and
 * id. initData limits the flow layout to a single selection, requests recommended topics and
 * subscribes to FinishChooseTopicEvent on the RxBus so this screen closes when that event arrives.
 * showTopics copies each topic's title into topicTitles in the same order as topicList, so a tag
 * position is also an index into topicList. The ensure button reads the selected position back and
 * looks it up there.
 */
package com.garvero.beautytalk.ui.trend.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.TopicRecommendBean;
import com.garvero.beautytalk.module.event.FinishChooseTopicEvent;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.flowlayout.FlowLayout;
import com.garvero.beautytalk.widget.flowlayout.TagAdapter;
import com.garvero.beautytalk.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 选择话题
 */

public class ChooseTopicActivity extends SimpleActivity {


    @BindView(R.id.flowLayout)
    TagFlowLayout mFlowLayout;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private ArrayList<String> topicTitles = new ArrayList<>();
    private TagAdapter<String> topicAdapter;
    private List<TopicRecommendBean.ListBean> topicList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_topic;
    }


    @Override
    protected void initData() {

        // With one selection at most, the loop in onViewClicked sees no more than one position.
        mFlowLayout.setMaxSelectCount(1);


        //话题推荐
        addSubscribe(apiService.getTopicDynamicRecommend()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<TopicRecommendBean>() {


                    @Override
                    public void onNext(TopicRecommendBean data) {
                        showTopics(data);
                    }
                }));

        mTvTitle.setText("选择话题");


        addSubscribe(RxBus.getInstance().toObservable(FinishChooseTopicEvent.class)
                .subscribeWith(new HttpSubscriber<FinishChooseTopicEvent>() {
                    @Override
                    public void onNext(FinishChooseTopicEvent data) {
                        ChooseTopicActivity.this.finish();

                    }
                }));

    }


    /**
     * 展示话题
     */
    private void showTopics(TopicRecommendBean data) {

        topicList = data.list;

        if (data != null && topicList != null) {
            for (TopicRecommendBean.ListBean listBean : topicList) {
                topicTitles.add(listBean.title);
            }
        }

        // Tag views are built from topicTitles, whose order matches topicList, so a selected
        // position can be used directly with topicList.get.
        topicAdapter = new TagAdapter<String>(topicTitles) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                return createTagView(parent, position, o);
            }

            public View createTagView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) View.inflate(context, R.layout.layout_flow, null);
                tv.setText(o);
                return tv;
            }
        };

        // Starts with an empty selection so no tag is preselected.
        HashSet<Integer> set = new HashSet<>();
        topicAdapter.setSelectedList(set);
        mFlowLayout.setAdapter(topicAdapter);
    }


    @OnClick({R.id.iv_return, R.id.btn_ensure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_ensure:

                Set<Integer> selectedList = mFlowLayout.getSelectedList();
                // Drops -1 from the set so it is never used as an index into topicList.
                selectedList.remove(-1);

                TopicRecommendBean.ListBean selectedtopic = new TopicRecommendBean.ListBean();
                // Keeps the last selected position's bean; with single selection that is the only
                // one.
                for (Integer selectedPosition : selectedList) {
                    selectedtopic = topicList.get(selectedPosition);
                }

                // When the loop assigned nothing, selectedtopic is still the bean built above; a
                // topicId of 0 is treated as no topic chosen, so the user gets a toast and nothing
                // opens.
                if (selectedtopic.topicId == 0) {
                    ToastUtils.show("请先选择一个你感兴趣的话题");
                    return;
                }


                ReleaseTopicTrendActivity.start(context, selectedtopic.title, selectedtopic.topicId);


                break;
        }
    }
}
