package com.garvero.beautytalk.ui.trend.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.PhotoBean;
import com.garvero.beautytalk.module.bean.TopicRecommendBean;
import com.garvero.beautytalk.module.event.FinishChooseTopicEvent;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.trend.module.DynamicDto;
import com.garvero.beautytalk.ui.trend.widget.AitEditTextView;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;

import java.util.ArrayList;

/**
 * 发布话题动态: the text of a post under the topic chosen in ChooseTopicActivity.
 */
public class ReleaseTopicTrendActivity extends SimpleActivity {

    private AitEditTextView mEdtContent;
    private int topicId;

    public static void start(Context context, String title, int topicId) {
        Intent intent = new Intent(context, ReleaseTopicTrendActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_topic_trend;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("发布话题");
        mEdtContent = findViewById(R.id.edt_content);
        mEdtContent.setCounterView((TextView) findViewById(R.id.edt_tv_sum));
        TopicRecommendBean.ListBean topic = new TopicRecommendBean.ListBean();
        topic.title = getIntent().getStringExtra("title");
        topicId = topic.topicId = getIntent().getIntExtra("topicId", 0);
        mEdtContent.setCurrentTopicBean(topic);
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_release).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
    }

    /**
     * 发布: on success ChooseTopicActivity is closed too.
     */
    private void release() {
        String content = mEdtContent.getContent().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入动态内容");
            return;
        }
        DynamicDto dynamic = new DynamicDto(new DynamicDto.ImgUrlEntity(new ArrayList<PhotoBean>()),
                new DynamicDto.AddressEntity(null, getString(R.string.address_defalut)),
                1, Integer.parseInt(MsApplication.customerId), content);
        dynamic.topicId = topicId;
        addSubscribe(apiService.saveDynamic(dynamic)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber<HttpResponse<Object>>(context) {
                    @Override
                    public void onNext(HttpResponse<Object> response) {
                        ToastUtils.show(response.getMessage());
                        if (response.getCode() == 0) {
                            RxBus.getInstance().post(new FinishChooseTopicEvent());
                            finish();
                        }
                    }
                }));
    }
}
