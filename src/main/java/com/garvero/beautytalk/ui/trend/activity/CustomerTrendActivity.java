/*
 * Shows one customer's dynamics in a paged, pull-to-refresh list, with intent extras choosing
 * whose list it is and whether the publish button appears. loadTrends resets the paging cursor
 * lastDynamicId to 0 and fetches the first page plus the unread-news count. showTrends fills the
 * adapter and turns on load-more, which calls loadMoreTrends with the last loaded dynamicId as the
 * cursor. RxBus events reload the list (own page only) or remove a deleted row. The publish button
 * opens a popup whose three choices each pass a server check before the matching release screen
 * starts.
 */
package com.garvero.beautytalk.ui.trend.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.DynamicNewsNumberBean;
import com.garvero.beautytalk.module.bean.DynamicsEntity;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.RefreshMyTrend;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.trend.adapter.TrendAdapter;
import com.garvero.beautytalk.ui.trend.module.DeleteTrendEvent;
import com.garvero.beautytalk.ui.trend.module.TrendListData;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.NickNameRemarkFunctions;
import com.garvero.beautytalk.util.DensityUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户动态列表页面
 */

public class CustomerTrendActivity extends SimpleActivity {

    /**
     * Built on the first publish tap and reused after that; popupGravity is set at the same moment
     * and reused with it.
     */
    private CommonPopupWindow popupWindow;
    private CommonPopupWindow.LayoutGravity popupGravity;

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_release)
    TextView mTvRelease;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_new_msg)
    Button mBtnNewMsg;
    @BindView(R.id.custom_trend_recycler)
    RecyclerView mCustomTrendRecycler;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;

    /**
     * Paging cursor holding the dynamicId of the last loaded item; 0 asks for the first page.
     * loadTrends resets it, and showTrends and loadMoreTrends move it forward.
     */
    private int lastDynamicId;

    private TrendAdapter adapter;
    private List<DynamicsEntity> dynamics;
    private String customerId;
    private String title;
    private boolean isOwn;

    private int newsNum;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_trend;
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        // A missing extra gives a null string, 0 for newsNum and true for isOwn; an exception is
        // only logged, and the fields keep whatever they held.
        try {
            title = intent.getStringExtra("title");
            customerId = intent.getStringExtra("customerId");
            newsNum = intent.getIntExtra("newsNum", 0);
            isOwn = intent.getBooleanExtra("isOwn", true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTvTitle.setText(title);

        // Only the owner's page listens for RefreshMyTrend, so other users' pages are not reloaded
        // by it.
        if (!isOwn) { //不是本人，不显示发布按钮
            mTvRelease.setVisibility(View.GONE);
        } else {
            //刷新本人的动态
            addSubscribe(RxBus.getInstance().toObservable(RefreshMyTrend.class)
                    .subscribeWith(new HttpSubscriber<RefreshMyTrend>() {
                        @Override
                        public void onNext(RefreshMyTrend data) {
                            loadTrends();
                        }
                    }));
        }


        //设置下拉进度条颜色
        mSwLayout.setColorSchemeColors(Color.rgb(52, 192, 227));
        // Pull-to-refresh reloads from the first page, not from the current cursor.
        mSwLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTrends();
            }
        });


        // The adapter starts on this empty list; showTrends later swaps in each first page.
        dynamics = new ArrayList<>();
        mCustomTrendRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new TrendAdapter(context, dynamics);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Indexes the adapter's own data, which always matches the rows shown.
                TrendDetailActivity.start(context, ((DynamicsEntity) adapter.getItem(position)).dynamicId,1);
            }
        });
        mCustomTrendRecycler.setAdapter(adapter);

        loadTrends();

        // 监听删除动态
        addSubscribe(RxBus.getInstance().toObservable(DeleteTrendEvent.class)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber<DeleteTrendEvent>() {
                    @Override
                    public void onNext(DeleteTrendEvent data) {
                        try {
                            // The size check keeps remove inside the list; if remove still throws,
                            // the whole list is reloaded from the server.
                            if (adapter.getData().size() > data.position) {
                                adapter.remove(data.position);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            //防止越界
                            loadTrends();
                        }

                    }
                }));


    }


    /**
     * 加载动态数据
     */
    private void loadTrends() {
        // The spinner is turned off in showTrends on success or in onError on failure.
        mSwLayout.setRefreshing(true);
        // Resetting to 0 makes both this request and the next load-more start from the first page.
        lastDynamicId = 0;
        // customerId is parsed as an int for every request, so a non-numeric value throws
        // NumberFormatException here.
        addSubscribe(apiService.getOwnDynamicList(lastDynamicId, Integer.parseInt(customerId))
                .map(NickNameRemarkFunctions.trendListRemarkMapper())
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<TrendListData>() {

                    @Override
                    public void onNext(TrendListData data) {
                        showTrends(data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mSwLayout.setRefreshing(false);
                    }
                }));


        //最新动态
        addSubscribe(apiService.getDynamicNewsNumber()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<DynamicNewsNumberBean>() {
                    @Override
                    public void onNext(DynamicNewsNumberBean data) {
                        // A positive count shows the button with the number formatted into
                        // trend_new_msg, e.g. 3 unread; zero or less hides it.
                        if (data.newsNumber > 0) {
                            mBtnNewMsg.setVisibility(View.VISIBLE);
                            //动态消息
                            mBtnNewMsg.setText(getString(R.string.trend_new_msg, data.newsNumber));
                        } else {
                            mBtnNewMsg.setVisibility(View.GONE);
                        }

                    }
                }));

    }


    /**
     * 加载更多动态
     */
    private void loadMoreTrends() {
        // Uses the cursor left by the previous page, so pages follow on without overlap.
        addSubscribe(apiService.getOwnDynamicList(lastDynamicId, Integer.parseInt(customerId))
                .map(NickNameRemarkFunctions.trendListRemarkMapper())
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<TrendListData>() {

                    @Override
                    public void onNext(TrendListData data) {

                        // A null or empty page, or any lastPageType other than 2, ends paging;
                        // loadMoreEnd stops further load-more requests.
                        if (data.dynamics == null || data.dynamics.size() <= 0 || data.lastPageType != 2) {
                            adapter.loadMoreEnd();
                        } else {
                            // The next cursor is the last item's id; a page ending with dynamicId
                            // 512 makes the following request pass 512.
                            lastDynamicId = data.dynamics.get(data.dynamics.size() - 1).dynamicId;//最后一个动态id
                            adapter.addData(data.dynamics);
                            adapter.loadMoreComplete();
                        }

                    }
                }));
    }

    /**
     * 填充动态到列表
     */
    private void showTrends(TrendListData data) {
        // The spinner stops whether the page turns out empty or not.
        mSwLayout.setRefreshing(false);

        // Replaces the dynamics field; setNewData below gives the adapter this same list.
        dynamics = data.dynamics;
        // A lastPageType of 1 is handled like an empty result: the empty view is set and the
        // method returns before load-more is turned on or setNewData runs.
        if (dynamics == null || dynamics.size() == 0 || data.lastPageType == 1) {
            adapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
            return;
        } else {
            lastDynamicId = dynamics.get(dynamics.size() - 1).dynamicId;
        }

        // Load-more is turned on only after a non-empty first page has set the cursor.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting runs loadMoreTrends after the adapter's callback has returned, not
                // inside it.
                mCustomTrendRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreTrends();
                    }
                });
            }
        }, mCustomTrendRecycler);
        // Replaces all rows with this first page, so a refresh discards any pages loaded before
        // it.
        adapter.setNewData(dynamics);
    }


    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.btn_new_msg)
    public void onBtnNewClicked() {

        // The button is hidden only locally; the next loadTrends shows it again if the server
        // still reports a positive count.
        startActivity(new Intent(context, TrendMsgListActivity.class));
        mBtnNewMsg.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_release)
    public void onRelseseClick() {


        // Publishing is open to certified customers or those with sexType "1"; everyone else gets
        // an informational dialog.
        if (MsApplication.customerCenter.certification || "1".equals(MsApplication.customerCenter.sexType)) {
            //显示发布弹出框
            showPublishPopup();
        } else {

            DialogUtils.showDialog(context, "您还未成为聊主,尚不能发表美圈!", "好的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

    }


    /**
     * 发布弹出框
     */
    private void showPublishPopup() {

        if (popupWindow == null) {
            // Width is 100dp converted to pixels and height wraps the content; initEvent wires the
            // three option views.
            popupWindow = new CommonPopupWindow(context, R.layout.dynamic_popup_gravity, (int) DensityUtil.dp2px(100.0f), ViewGroup.LayoutParams.WRAP_CONTENT) {
                @Override
                protected void initView() {
                }

                @Override
                protected void initEvent() {

                    View contentView = getContentView();
                    // Each option sends its type code (1 picture, 2 voice, 3 topic) to publishType
                    // and then dismisses the popup.
                    contentView.findViewById(R.id.tv_pub_pic).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            publishType(1);
                            popupWindow.getPopupWindow().dismiss();
                        }
                    });
                    contentView.findViewById(R.id.tv_pub_voice).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            publishType(2);
                            popupWindow.getPopupWindow().dismiss();
                        }
                    });
                    contentView.findViewById(R.id.tv_pub_topic).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            publishType(3);
                            popupWindow.getPopupWindow().dismiss();
                        }
                    });
                }
            }.setAnimationStyle(R.style.popwin_anim_scale);


            popupGravity = new CommonPopupWindow.LayoutGravity(129);
            // Both branches show the popup at the same anchor and offsets; only the first call
            // builds it.
            popupWindow.showBashOfAnchor(mTvRelease, popupGravity, -120, 25);
        } else {
            popupWindow.showBashOfAnchor(mTvRelease, popupGravity, -120, 25);
        }
    }


    /**
     * 发布类型
     */
    private void publishType(final int type) {
        // No handleResult step here, so the raw response code is checked: 0 lets the chosen
        // release screen start, and any other code shows the server's message as a toast.
        addSubscribe(apiService.checkDynamicSaveable(type)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber<HttpResponse<Object>>() {
                    @Override
                    public void onNext(HttpResponse<Object> data) {
                        if (data.getCode() == 0) {

                            // Only types 1 to 3 start a screen; any other value does nothing.
                            switch (type) {
                                case 1:
                                    //图文动态
                                    startActivity(new Intent(context, ReleaseTrendActivity.class));
                                    break;
                                case 2:
                                    //语音动态
                                    startActivity(new Intent(context, AudioRecordActivity.class));
                                    break;
                                case 3:
                                    //话题动态
                                    startActivity(new Intent(context, ChooseTopicActivity.class));
                                    break;
                            }

                        } else {
                            ToastUtils.show(data.getMessage());
                        }
                    }
                }));
    }

}
