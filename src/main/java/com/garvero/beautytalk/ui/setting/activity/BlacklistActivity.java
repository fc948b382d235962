/*
 * Lists the customer's blocked users page by page and lets them be unblocked. loadBlacklist and
 * onLoadMoreRequested both request a page starting after lastSortId, append it to the adapter and
 * move the cursor to the last row's sortId. Loading more stops when a page is empty or the adapter
 * holds totalCount rows. Tapping a row opens that customer's profile, and its child view sends an
 * unblock request and removes the row.
 */
package com.garvero.beautytalk.ui.setting.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.BlackListInfo;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.RelationshipListBean;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.setting.adapter.BlackAdapter;
import com.garvero.beautytalk.util.rx.RxTransformers;

import java.util.ArrayList;

public class BlacklistActivity extends SimpleActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.blacklist_recycler)
    RecyclerView mBlacklistRecycler;
    private BlackAdapter blackAdapter;
    /**
     * 上次加载到的最后一个客户的sortId
     */
    private int lastSortId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blacklist;
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        mTvTitle.setText(getString(R.string.blacklist));
        ArrayList<RelationshipListBean> list = new ArrayList<>();
        // The request starts before blackAdapter is assigned, and its callback uses blackAdapter,
        // so the response must arrive after initData returns.
        loadBlacklist();
        blackAdapter = new BlackAdapter(this, list);
        blackAdapter.setOnLoadMoreListener(this, mBlacklistRecycler);
        mBlacklistRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBlacklistRecycler.setAdapter(blackAdapter);
        blackAdapter.setOnItemClickListener(this);
        blackAdapter.setOnItemChildClickListener(this);

    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    /**
     * 从服务器加载黑名单客户信息
     */
    private void loadBlacklist() {
        addSubscribe(apiService.findMyBlackList(lastSortId)
                .compose(RxTransformers.<HttpResponse<BlackListInfo>>applySchedulers())
                .compose(RxTransformers.<BlackListInfo>handleResult())
                .subscribeWith(new HttpSubscriber(context) {
                    @Override
                    public void onNext(Object data) {
                        onBlacklistLoaded((BlackListInfo) data);
                    }

                    public void onBlacklistLoaded(BlackListInfo info) {
                        // A null payload or a totalCount of 0 shows the empty layout.
                        if (info == null || info.totalCount == 0) {
                            blackAdapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
                        } else {
                            blackAdapter.addData(info.blackList);
                            // Example: a first page of 20 rows with totalCount 45 enables
                            // load-more and sets the cursor to the 20th row's sortId; a page
                            // holding all rows disables it.
                            if (info.blackList != null && info.blackList.size() < info.totalCount) {
                                blackAdapter.setEnableLoadMore(true);
                                lastSortId = blackAdapter.getData().get(blackAdapter.getData().size() - 1).sortId;
                            } else {
                                blackAdapter.setEnableLoadMore(false);
                            }
                        }
                    }
                }));
    }

    @Override
    public void onLoadMoreRequested() {
        addSubscribe(apiService.findMyBlackList(lastSortId)
                .compose(RxTransformers.<HttpResponse<BlackListInfo>>applySchedulers())
                .compose(RxTransformers.<BlackListInfo>handleResult())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        onMoreLoaded((BlackListInfo) data);
                    }

                    public void onMoreLoaded(BlackListInfo info) {
                        // An empty or missing page ends load-more.
                        if (info == null || info.blackList == null || info.blackList.size() == 0) {
                            blackAdapter.loadMoreEnd();
                        } else {
                            blackAdapter.addData(info.blackList);
                            // Example: with totalCount 45, 40 rows gives complete and moves the
                            // cursor; adding the last 5 reaches 45 and ends load-more.
                            if (blackAdapter.getData().size() >= info.totalCount) {
                                blackAdapter.loadMoreEnd();
                            } else {
                                blackAdapter.loadMoreComplete();
                                lastSortId = blackAdapter.getData().get(blackAdapter.getData().size() - 1).sortId;
                            }
                        }
                    }
                }));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list.
        CustomerInfoActivity.start(this, blackAdapter.getData().get(position).customerId, false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if ((blackAdapter.getData().size() + 1) > position && position >= 0) {
            // The row is captured before the request so the callback can find it even if the list
            // changed meanwhile.
            final RelationshipListBean item = blackAdapter.getData().get(position);
            addSubscribe(apiService.cancelBlackList(MsApplication.customerId, item.customerId)
                    .compose(RxTransformers.<HttpResponse<Object>>applySchedulers())
                    .compose(RxTransformers.<Object>handleResult())
                    .subscribeWith(new HttpSubscriber<Object>(context, false) {
                        @Override
                        public void onNext(Object data) {
                            // The index is looked up again because the list may have shifted; -1
                            // means the row is already gone.
                            int index = blackAdapter.getData().indexOf(item);
                            if (index >= 0) {
                                blackAdapter.remove(index);
                            }
                            // Removing the last row shows the empty layout.
                            if (blackAdapter.getData().size() == 0) {
                                blackAdapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
                            }
                        }
                    }));
        }
    }
}
