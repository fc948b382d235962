/*
 * Shows a three-column grid of recommended users, which can be selected one by one and followed in
 * bulk. loadRecommend fetches 12 users from page 1 of group 1 and clears the selection. The
 * refresh button calls loadMore, which asks for 6 users from the next page and moves through
 * groups when a page comes back empty. showList replaces the shown list in place and switches
 * between the grid and the no-data state of LoadingStatusLayout. Following sends the id string
 * from adapter.getUnselectedIds and reloads from the start on success. pageNo, groupIndex and
 * emptyGroupCount are shared by both loaders.
 */
package com.garvero.beautytalk.ui.main.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.HomeListBean;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.module.http.exception.RetryWithDelay;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.main.adapter.HeaderAdapter;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.LoadingStatusLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class RecRandomActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * The first load asks for the full 12; each refresh asks for half, 6.
     */
    private static final int PAGE_SIZE = 12;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.rcv_list)
    RecyclerView mRcvList;
    @BindView(R.id.tv_follow_all)
    TextView mTvFollowAll;
    @BindView(R.id.ll_rec_container)
    RelativeLayout mRlRecContainer;
    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;
    private HeaderAdapter adapter;

    /**
     * Server paging cursor together with groupIndex: loadRecommend resets both to 1, and loadMore
     * advances them.
     */
    private int pageNo;
    private int groupIndex;
    /**
     * Counts empty replies during one refresh chain; the refresh button resets it.
     */
    private int emptyGroupCount;

    private List<HomeListBean.HomeDataDtosBean> recList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rec_random;
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.tx_rec_follow);
        mRcvList.setLayoutManager(new GridLayoutManager(context, 3));
        recList = new ArrayList<>();
        adapter = new HeaderAdapter(recList);
        mRcvList.setAdapter(adapter);
        loadRecommend();

        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                loadRecommend();
            }
        });
        // Called right after the first request starts; the reply later switches the layout again
        // through showList or the error handler.
        mLoadingStatusLayout.setSuccess();

        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.adapter.toggleSelection(position);
    }

    @OnClick({R.id.iv_return, R.id.tv_follow_all, R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                // RESULT_OK is returned whenever this button closes the screen, whether or not
                // anyone was followed.
                context.setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_follow_all:
                String ids = adapter.getUnselectedIds();
                // An empty id string is blocked only while users are shown; with an empty list,
                // followAll still runs with that empty string.
                if (recList.size() > 0 && TextUtils.isEmpty(ids)) {
                    ToastUtils.show(getString(R.string.tx_sel_focusid));
                    return;
                }
                followAll(ids);
                break;

            case R.id.tv_refresh:
                //换一批
                emptyGroupCount = 0;
                loadMore();
                break;
        }
    }

    private void loadMore() {
        // Incremented before the request, so the first refresh after loadRecommend asks for page 2
        // of group 1.
        pageNo += 1;
        Flowable<HomeListBean> observer = apiService.getRandomCustomer(pageNo, PAGE_SIZE / 2, groupIndex).compose(RxTransformers.<HomeListBean>handleResult())
                .retryWhen(new RetryWithDelay(1, 800))
                .compose(RxTransformers.<HomeListBean>applySchedulers());
        HttpSubscriber<HomeListBean> subscriber = new HttpSubscriber<HomeListBean>(context) {
            @Override
            public void onNext(HomeListBean listResponse) {
                handleResult(listResponse);
            }

            public void handleResult(HomeListBean listResponse) {
                // An empty page moves to the next group at page 0 and calls loadMore again, so the
                // retry asks for page 1, until every group has come back empty once. After the
                // last group it wraps to group 1. Example:
                // sexType "1" and group 4 empty gives group 1, page 1.
                if (listResponse.homeDataDtos == null
                        || listResponse.homeDataDtos.size() == 0) {//为空 换组查询
                    // sexType "1" cycles through groups 1 to 4; any other value cycles through
                    // groups 1 and 2.
                    if ("1".equals(MsApplication.customerCenter.sexType)) {
                        if (groupIndex < 4) {//[1-4]
                            pageNo = 0;
                            groupIndex++;
                        } else {
                            pageNo = 0;
                            groupIndex = 1;
                        }
                    } else {
                        if (groupIndex < 2) {
                            pageNo = 0;
                            groupIndex++;
                        } else {
                            pageNo = 0;
                            groupIndex = 1;
                        }
                    }
                    emptyGroupCount++;
                    // The chain stops after 5 empty replies for sexType "1", or after 3 otherwise,
                    // and showList then shows the no-data state. Example with sexType "2" after
                    // loadRecommend: group 1 page 2 is empty, giving count 1; group 2 page 1 is
                    // empty, giving 2; group 1 page 1 is empty, giving 3, which is over 2, so it
                    // stops.
                    if (emptyGroupCount > ("1".equals(MsApplication.customerCenter.sexType) ? 4 : 2)) {
                        showList(listResponse);
                    } else {
                        loadMore();
                    }
                } else {
                    showList(listResponse);
                }
            }
        };
        Disposable disposable = observer.subscribeWith(subscriber);
        addSubscribe(disposable);
    }

    private void loadRecommend() {
        // Cleared before the request so earlier choices do not carry over to the new list.
        adapter.clearSelection();
        pageNo = 1;
        groupIndex = 1;
        Flowable<HomeListBean> observer = apiService.getRandomCustomer(pageNo, PAGE_SIZE, groupIndex).compose(RxTransformers.<HomeListBean>handleResult())
                .retryWhen(new RetryWithDelay(1, 800)).compose(RxTransformers.<HomeListBean>applySchedulers());
        HttpSubscriber<HomeListBean> subscriber = new HttpSubscriber<HomeListBean>(context) {
            @Override
            public void onNext(HomeListBean listResponse) {
                handleResult(listResponse);
            }

            public void handleResult(HomeListBean listResponse) {
                showList(listResponse);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                // On an API error in this first load, the no-data state replaces the grid.
                mLoadingStatusLayout.setLoadingFailed(getString(R.string.tx_no_data), R.drawable.ic_no_user);
                mRlRecContainer.setVisibility(View.GONE);
            }
        };
        Disposable disposable = observer.subscribeWith(subscriber);
        addSubscribe(disposable);
    }

    private void showList(HomeListBean homeListBean) {
        // recList is changed in place because the adapter was built on this same list object; a
        // null bean or null list leaves it empty and shows the no-data state.
        recList.clear();
        if (homeListBean != null && homeListBean.homeDataDtos != null) {
            recList.addAll(homeListBean.homeDataDtos);
        }
        mRlRecContainer.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        if (recList.size() == 0) {
            mLoadingStatusLayout.setLoadingFailed(getString(R.string.tx_no_data), R.drawable.ic_no_user);
            mRlRecContainer.setVisibility(View.GONE);
        } else {
            mLoadingStatusLayout.setSuccess();
        }
    }

    public void followAll(String ids) {
        Flowable<HttpResponse<Object>> observable = apiService.addBatchFollow(ids)
                .retryWhen(new RetryWithDelay(1, 800)).compose(RxTransformers.<HttpResponse<Object>>applySchedulers());
        HttpSubscriber<HttpResponse<Object>> subscriber = new HttpSubscriber<HttpResponse<Object>>(context) {
            @Override
            public void onNext(HttpResponse<Object> response) {
                handleResult(response);
            }

            public void handleResult(HttpResponse<Object> response) {
                if (response.getCode() == 0) {
                    // Success restarts from page 1 of group 1. A non-zero code only shows the
                    // server message and leaves the list as it was.
                    loadRecommend();
                } else {
                    ToastUtils.show(response.getMessage());
                }
            }
        };
        Disposable disposable = observable.subscribeWith(subscriber);
        addSubscribe(disposable);
    }
}
