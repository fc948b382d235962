/*
 * Shows the customers returned by findMyFollows in a pull-to-refresh list that loads more pages as
 * the user scrolls and puts pinned entries first. loadFirstPage resets the lastSortId cursor to 0
 * and replaces the adapter data. onLoadMoreRequested pages on from that cursor and adds only
 * customers not already listed. A long press offers pin or unpin through topFollow and then
 * reloads the first page. Tapping a row opens the profile, and tapping a child view inside a row
 * unfollows that customer and removes the row.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.BlackListInfo;
import com.garvero.beautytalk.module.bean.FollowListInfo;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.RelationshipListBean;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.mine.adapter.FollowAdapter;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.pop.CommentPopup;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The swipe layout and the adapter call back into this activity; the callbacks share the adapter's
 * data list and the lastSortId cursor.
 */
public class FollowListActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.blacklist_recycler)
    RecyclerView mBlacklistRecycler;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;

    private List<BlackListInfo> blackList;
    /**
     * One adapter for the screen: its data list is replaced on each first page, grown in place on
     * load-more, and shrunk when a row is unfollowed.
     */
    private FollowAdapter adapter;
    /**
     * Holds the most recent long-press popup; toggleTop's callbacks dismiss whatever popup is
     * stored here.
     */
    CommentPopup popup;

    /**
     * 分页最后的sortId
     */
    private int lastSortId = 0;

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        // Reuses the activity_blacklist layout, which supplies the view ids bound above.
        return R.layout.activity_blacklist;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getString(R.string.txt_follow_list));
        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_blue));
        // The adapter starts empty; the first response fills it through setNewData.
        List<RelationshipListBean> blistBeans = new ArrayList<>();
        loadFirstPage();
        adapter = new FollowAdapter(this, blistBeans, 2);
        // Tying load-more to the recycler makes scrolling to the footer call onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mBlacklistRecycler);
        mBlacklistRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBlacklistRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemLongClickListener(this);
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPage() {
        // The spinner is turned off again by both the success and the error path.
        mSwLayout.setRefreshing(true);
        // Going back to 0 drops any cursor from earlier load-more calls, so a refresh or a pin
        // change starts from the top.
        lastSortId = 0;
        addSubscribe(apiService.findMyFollows(lastSortId)
                .compose(RxTransformers.<HttpResponse<FollowListInfo>>applySchedulers())
                .compose(RxTransformers.<FollowListInfo>handleResult())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleFollowList((FollowListInfo) o);
                    }

                    public void handleFollowList(FollowListInfo followListInfo) {
                        // A null response or a totalCount of 0 shows the empty view and leaves the
                        // current rows unchanged.
                        if (followListInfo != null && followListInfo.totalCount != 0) {
                            if (followListInfo.followList.size() > 0) {
                                // The cursor is taken before pinned entries are inserted, so it
                                // always refers to the last regular row.
                                lastSortId = followListInfo.followList.get(followListInfo.followList.size() - 1).sortId;
                            }
                            // Each pinned entry gets topStatus 1, loses any copy in the page and
                            // is inserted at index i: page [A,B] with pinned [B,C] becomes [A],
                            // then [B,A], then [B,C,A].
                            for (int i = 0; i < followListInfo.followTopList.size(); i++) {
                                RelationshipListBean bean = followListInfo.followTopList.get(i);
                                bean.topStatus = 1;
                                removeExisting(followListInfo.followList, bean);
                                followListInfo.followList.add(i, bean);
                            }
                            adapter.setNewData(followListInfo.followList);
                            // Pinned rows count toward the size; for example, 10 rows against a
                            // totalCount of 25 keeps load-more on.
                            if (followListInfo.followList != null && followListInfo.followList.size() < followListInfo.totalCount)
                                adapter.setEnableLoadMore(true);
                            else
                                adapter.setEnableLoadMore(false);
                        } else {
                            adapter.setEmptyView(View.inflate(FollowListActivity.this.context, R.layout.layout_list_empty, null));
                        }
                        mSwLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        // On failure the message is shown as a toast and the rows already loaded
                        // stay.
                        ToastUtils.show(ex.getDisplayMessage());
                        mSwLayout.setRefreshing(false);
                    }
                }));
    }

    /**
     * Removes every entry with the item's customerId through the iterator, so removal during the
     * loop is allowed; each entry's customerId must be non-null because equals is called on it.
     */
    private void removeExisting(List<RelationshipListBean> list, RelationshipListBean item) {
        Iterator<RelationshipListBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            RelationshipListBean tmpBean = iterator.next();
            if (tmpBean.customerId.equals(item.customerId)) {
                iterator.remove();
            }
        }
    }

    /**
     * Linear scan that returns true at the first entry with the same customerId; load-more uses it
     * to skip customers already listed.
     */
    private boolean containsCustomer(List<RelationshipListBean> list, RelationshipListBean item) {
        for (RelationshipListBean tmpBean : list) {
            if (tmpBean.customerId.equals(item.customerId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * recyclerView上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        addSubscribe(apiService.findMyFollows(lastSortId)
                .compose(RxTransformers.<HttpResponse<FollowListInfo>>applySchedulers())
                .compose(RxTransformers.<FollowListInfo>handleResult())
                .subscribeWith(new HttpSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleFollowList((FollowListInfo) o);
                    }

                    public void handleFollowList(FollowListInfo followListInfo) {
                        // A null or empty page ends paging without moving the cursor.
                        if (followListInfo != null && followListInfo.followList != null && followListInfo.followList.size() != 0) {
                            // The adapter's own data list is extended in place and then handed
                            // back to setNewData.
                            List list = adapter.getData();
                            for (RelationshipListBean bean : followListInfo.followList) {
                                if (!containsCustomer(list, bean))
                                    list.add(bean);
                            }
                            adapter.setNewData(list);
                            // For example, 30 rows shown against a totalCount of 30 ends paging;
                            // 20 of 30 completes this load and advances the cursor.
                            if (list.size() >= followListInfo.totalCount)
                                adapter.loadMoreEnd();
                            else {
                                adapter.loadMoreComplete();
                                // The cursor moves only while more pages remain. It is taken from
                                // the last row of the page received.
                                lastSortId = followListInfo.followList.get(followListInfo.followList.size() - 1).sortId;
                            }
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        // Only the footer changes state; cursor and rows are kept, so the next
                        // attempt asks for the same page.
                        adapter.loadMoreFail();
                    }
                }));
    }


    /**
     * recyclerView子项长按回调
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The bean is captured by the popup's listener, so toggleTop acts on the row that was
        // long-pressed.
        RelationshipListBean bean = (RelationshipListBean) adapter.getItem(position);
        popup = new CommentPopup(context,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleTop(bean);
                        popup.dismiss();
                    }
                }
        );
        // A pinned row offers to unpin, any other row offers to pin.
        popup.setContent(bean.topStatus == 1 ? "取消置顶" : "置顶");
        // The popup is centred, linked to the pressed row and shifted up by half its height; a
        // touch outside dismisses it.
        popup.setAllowInterceptTouchEvent(true)
                .setAllowDismissWhenTouchOutside(true)
                .setPopupGravity(Gravity.CENTER)
                .setOffsetY(-view.getHeight() / 2)
                .linkTo(view);
        popup.showPopupWindow(view);
        // Returning true marks the long press as handled.
        return true;
    }

    private void toggleTop(RelationshipListBean bean) {
        // The same topFollow call is used to pin and to unpin. The toast follows bean.topStatus
        // from before the call, and the list is then reloaded so the server's pinned order is
        // shown.
        addSubscribe((Disposable) apiService.topFollow(bean.customerId)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object o) {
                        if (bean.topStatus == 1) {
                            ToastUtils.show("取消置顶成功");
                        } else
                            ToastUtils.show("置顶成功");
                        popup.dismiss();
                        loadFirstPage();
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        // The popup is closed on failure too, without reloading.
                        popup.dismiss();
                    }
                })
        );
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts paging from the first page.
        loadFirstPage();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the adapter field's data list at the tapped position and opens that
        // customer's profile.
        CustomerInfoActivity.start(this, ((RelationshipListBean) this.adapter.getData().get(position)).customerId, false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.adapter.getData().size() + 1 > position&&position>=0)
            addSubscribe(apiService.cancelFollow(MsApplication.customerId, ((RelationshipListBean) this.adapter.getData().get(position)).customerId)
                    .compose(RxTransformers.<HttpResponse<Object>>applySchedulers())
                    .compose(RxTransformers.<Object>handleResult())
                    .subscribeWith(new HttpSubscriber<Object>(context, true) {
                        // The row is captured when the subscriber is built, at tap time, so the
                        // success handler removes that customer even if the list has changed
                        // since.
                        private final RelationshipListBean bean = (RelationshipListBean) FollowListActivity.this.adapter.getData().get(position);

                        @Override
                        public void onNext(Object o) {
                            // Removes the row of the user that was clicked, wherever it now sits.
                            int index = FollowListActivity.this.adapter.getData().indexOf(bean);
                            // indexOf is -1 when the row is no longer in the list, for example
                            // after a reload; then nothing is removed.
                            if (index >= 0)
                                FollowListActivity.this.adapter.remove(index);
                            // Removing the last row leaves an empty list, so the empty view is set
                            // up here because no reload happens.
                            if (FollowListActivity.this.adapter.getData().size() == 0) {
                                FollowListActivity.this.adapter.setEmptyView(View.inflate(FollowListActivity.this.context, R.layout.layout_list_empty, null));
                            }
                        }
                    })
            );
    }
}
