/*
 * Shows the fans returned by findMyFans in a pull-to-refresh list that loads more pages as the
 * user scrolls and puts pinned entries first. loadFirstPage resets the lastSortId cursor to 0 and
 * replaces the adapter data. onLoadMoreRequested asks for the next page from that cursor and
 * appends only customers not already shown. A long press opens a popup whose action calls topFans
 * and then reloads the first page. Tapping a row opens that customer's profile, and tapping a
 * child view inside a row follows or unfollows that customer.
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
import com.garvero.beautytalk.module.bean.FansListInfo;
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
 * The swipe layout and the adapter call back into this activity; every callback shares the adapter
 * and the lastSortId cursor, so a refresh and a load-more both act on the same data list.
 */
public class FanListActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener {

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
     * One adapter for the screen: its data list is replaced by each first page and grown in place
     * by each later page.
     */
    private FollowAdapter adapter;

    /**
     * Holds the most recent long-press popup; toggleTop's callbacks dismiss whatever popup is
     * stored here when the request finishes.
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
        mTvTitle.setText(getString(R.string.txt_fans_list));
        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.main_blue));
        // The adapter starts with an empty list; the first response fills it through setNewData.
        List<RelationshipListBean> blistBeans = new ArrayList<>();
        loadFirstPage();
        adapter = new FollowAdapter(this, blistBeans, 1);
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
        // Both the success and the error path below turn the spinner off again.
        mSwLayout.setRefreshing(true);
        // Going back to 0 drops any cursor left by earlier load-more calls, so a refresh always
        // starts from the top.
        lastSortId = 0;
        addSubscribe(apiService.findMyFans(lastSortId)
                .compose(RxTransformers.<HttpResponse<FansListInfo>>applySchedulers())
                .compose(RxTransformers.<FansListInfo>handleResult())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleFansList((FansListInfo) o);
                    }

                    public void handleFansList(FansListInfo fansListInfo) {
                        // A null response or a totalCount of 0 shows the empty view and leaves the
                        // current adapter data unchanged.
                        if (fansListInfo != null && fansListInfo.totalCount != 0) {
                            if (fansListInfo.fansList.size() > 0) {
                                // The cursor is read before pinned entries are inserted, so it
                                // points at the last regular row and not at a pinned one.
                                lastSortId = fansListInfo.fansList.get(fansListInfo.fansList.size() - 1).sortId;
                            }
                            // Each pinned entry is flagged with topStatus 1, any copy of it is
                            // removed from the page, and it is inserted at index i so pinned order
                            // is kept: page [A,B,C] with pinned [C,D] becomes [A,B], then [C,A,B],
                            // then [C,D,A,B].
                            for (int i = 0; i < fansListInfo.fansTopList.size(); i++) {
                                RelationshipListBean bean = fansListInfo.fansTopList.get(i);
                                bean.topStatus = 1;
                                removeExisting(fansListInfo.fansList , bean);
                                fansListInfo.fansList.add(i, bean);
                            }
                            adapter.setNewData(fansListInfo.fansList);
                            // Pinned rows count toward the size; for example, 20 rows against a
                            // totalCount of 35 keeps load-more on, and 35 or more turns it off.
                            if (fansListInfo.fansList != null && fansListInfo.fansList.size() < fansListInfo.totalCount)
                                adapter.setEnableLoadMore(true);
                            else
                                adapter.setEnableLoadMore(false);
                        } else {
                            // The list_empty layout is shown as the adapter's empty view in place
                            // of rows.
                            adapter.setEmptyView(View.inflate(FanListActivity.this.context, R.layout.layout_list_empty, null));
                        }
                        mSwLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // On failure the message is shown as a toast and the rows already loaded
                        // stay on screen.
                        super.onError(ex);
                        ToastUtils.show(ex.getDisplayMessage());
                        mSwLayout.setRefreshing(false);
                    }
                }));
    }

    /**
     * Removes every entry whose customerId equals the item's, going through the iterator so that
     * removing during the loop is allowed. The customerId of each list entry must be non-null,
     * since equals is called on it.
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
     * Scans the list in order and returns true at the first entry with the same customerId;
     * load-more uses it to skip customers that are already shown, such as pinned ones.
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
        // Continues from lastSortId left by the previous page. A failure marks the footer as failed.
        addSubscribe(apiService.findMyFans(lastSortId)
                .compose(RxTransformers.<HttpResponse<FansListInfo>>applySchedulers())
                .compose(RxTransformers.<FansListInfo>handleResult())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleFansList((FansListInfo) o);
                    }

                    public void handleFansList(FansListInfo fansListInfo) {
                        // A null or empty page ends paging and leaves the cursor where it was.
                        if (fansListInfo != null && fansListInfo.fansList != null && fansListInfo.fansList.size() != 0) {
                            // This is the adapter's own data list: new rows are added to it in
                            // place and the same list is handed back to setNewData.
                            List list = adapter.getData();
                            for (RelationshipListBean bean : fansListInfo.fansList) {
                                if (!containsCustomer(list, bean))
                                    list.add(bean);
                            }
                            adapter.setNewData(list);

                            // Compares every row shown, pinned rows included, with totalCount; for
                            // example, 40 shown out of 40 ends paging.
                            if (adapter.getData().size() >= fansListInfo.totalCount)
                                adapter.loadMoreEnd();
                            else {
                                adapter.loadMoreComplete();
                                // The cursor moves only while more pages remain. It is taken from
                                // the last row of the page received.
                                lastSortId = fansListInfo.fansList.get(fansListInfo.fansList.size() - 1).sortId;
                            }
                        } else {
                            // With no rows returned, the footer switches to its end state, so no
                            // further page is requested.
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        // Only the footer changes state; the cursor and rows are kept, so a retry
                        // asks for the same page.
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
        // The label depends on topStatus: a pinned row offers to unpin, any other row offers to
        // pin.
        popup.setContent(bean.topStatus == 1 ? "取消置顶" : "置顶");
        // The popup is centred, linked to the pressed row and shifted up by half the row's height;
        // a touch outside dismisses it.
        popup.setAllowInterceptTouchEvent(true)
                .setAllowDismissWhenTouchOutside(true)
                .setPopupGravity(Gravity.CENTER)
                .setOffsetY(-view.getHeight() / 2)
                .linkTo(view);
        popup.showPopupWindow(view);
        // Returning true marks the long press as handled.
        return true;
    }

    /**
     * The same topFans call is made to pin and to unpin. The toast is chosen from bean.topStatus
     * as it was before the call, and loadFirstPage then reloads the list so the new pinned order
     * comes from the server.
     */
    private void toggleTop(RelationshipListBean bean) {
        addSubscribe((Disposable) apiService.topFans(bean.customerId)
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
                        // The popup is closed on failure too; the list is not reloaded.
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
        CustomerInfoActivity.start(this, ((RelationshipListBean)this.adapter.getData().get(position)).customerId , false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        RelationshipListBean bean = (RelationshipListBean) this.adapter.getData().get(position);
        // relationType 1 is treated as already followed: the tap then calls cancelFollow and sets
        // it to 0; any other value calls addFollow and sets it to 1.
        if (1 != bean.relationType) {
            addSubscribe(apiService.addFollow(MsApplication.customerId, bean.customerId)
                    .compose(RxTransformers.<HttpResponse<Object>>applySchedulers())
                    .compose(RxTransformers.<Object>handleResult())
                    .subscribeWith(new HttpSubscriber<Object>(context) {
                        @Override
                        public void onNext(Object o) {
                            ((RelationshipListBean) FanListActivity.this.adapter.getData().get(position)).relationType = 1;
                            // Redraws the whole list so the row shows its new follow state.
                            FanListActivity.this.adapter.notifyDataSetChanged();
                        }
                    })
            );
        } else {
            addSubscribe(apiService.cancelFollow(MsApplication.customerId, bean.customerId)
                    .compose(RxTransformers.<HttpResponse<Object>>applySchedulers())
                    .compose(RxTransformers.<Object>handleResult())
                    .subscribeWith(new HttpSubscriber<Object>(context) {
                        @Override
                        public void onNext(Object o) {
                            ((RelationshipListBean) FanListActivity.this.adapter.getData().get(position)).relationType = 0;
                            // Redraws the whole list so the row shows its new follow state.
                            FanListActivity.this.adapter.notifyDataSetChanged();
                        }
                    })
            );
        }
    }
}
