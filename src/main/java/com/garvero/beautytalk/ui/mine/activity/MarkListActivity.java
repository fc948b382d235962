/*
 * Paged list of the user's remarks on other customers, with pull-to-refresh, load-more and per-row
 * removal. loadFirstPage and onLoadMoreRequested share currentPage and pageSize. Each response is
 * first saved to the local MarkName store, then merged into markList, and currentPage only moves
 * on after a full page. Removing a row calls the server, then deletes the local record, refreshes
 * the IM user cache entry and recounts the title from the database.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.IMUserBean;
import com.garvero.beautytalk.module.bean.MarkInfoBean;
import com.garvero.beautytalk.module.bean.MarkInfoList;
import com.garvero.beautytalk.module.bean.NimUserInfoImp;
import com.garvero.beautytalk.module.db.MarkName;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.mine.adapter.MarkAdapter;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class MarkListActivity extends SimpleActivity implements BaseQuickAdapter.OnItemChildClickListener
        , BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.blacklist_recycler)
    RecyclerView mBlacklistRecycler;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;

    /**
     * Items per request; a response with fewer items than this is taken as the last page.
     */
    int pageSize = 8;
    private MarkAdapter markAdapter;
    private List<MarkInfoBean> markList;
    /**
     * 1-based page to request next; reset to 1 on refresh and incremented only after a full page
     * arrives.
     */
    int currentPage = 1;
    /**
     * Added once, on the first successful first-page load, and kept across later refreshes.
     */
    private View footerView;

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        long count = GreenDaoManager.getInstance().getMarkNameDao().count();

        mTvTitle.setText(count == 0 ? getString(R.string.tx_my_mark)
                : String.format(getString(R.string.tx_my_mark_s), "" + count));

        markList = new ArrayList<>();
        mSwLayout.setColorSchemeColors(Color.rgb(52, 192, 227));
        markAdapter = new MarkAdapter(markList);
        mBlacklistRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBlacklistRecycler.setAdapter(markAdapter);
        // Load-more is attached here; whether it stays enabled is decided by each first-page
        // response.
        markAdapter.setOnLoadMoreListener(this, mBlacklistRecycler);
        markAdapter.setOnItemClickListener(this);
        markAdapter.setOnItemChildClickListener(this);

        mSwLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
        loadFirstPage();
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    /**
     * Restarts paging at page 1 for initial setup and pull-to-refresh; the result replaces
     * markList instead of appending to it.
     */
    private void loadFirstPage() {
        currentPage = 1;
        addSubscribe((Disposable) apiService.getRemarkList(currentPage, pageSize)
                .compose(RxTransformers.applySchedulers())
                .map(new Function<HttpResponse<MarkInfoList>, HttpResponse<MarkInfoList>>() {
                    @Override
                    public HttpResponse<MarkInfoList> apply(HttpResponse<MarkInfoList> response) throws Exception {
                        MarkInfoList markInfoList = response.getData();
                        if (markInfoList != null && markInfoList.customerRemarkList != null&& markInfoList.customerRemarkList.size()>0){
                            List<MarkInfoBean> customer=markInfoList.customerRemarkList;
                            List<MarkName> remarkNames=new ArrayList<>();
                            for (MarkInfoBean markBean:customer){
                                MarkName markName=new MarkName(MsApplication.customerId,markBean.markCustomerId,markBean.remark,markBean.remarkTime);
                                remarkNames.add(markName);
                            }
                            if (remarkNames.size()>0){
                                GreenDaoManager.getInstance().saveMarkNames(remarkNames);
                            }
                        }
                        return response;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpSubscriber() {

                    @Override
                    public void onNext(Object value) {
                        onMarkListLoaded((HttpResponse<MarkInfoList>) value);
                    }

                    public void onMarkListLoaded(HttpResponse<MarkInfoList> response) {
                        MarkInfoList markInfoList = response.getData();
                        // Only code 0 with data counts as success, and a null remark list counts
                        // as empty. With pageSize 8, eight items enable load-more and move
                        // currentPage from 1 to 2, while three items disable it and leave
                        // currentPage at 1.
                        if (response.getCode() == 0 && markInfoList != null) {
                            List<MarkInfoBean> markInfos = markInfoList.customerRemarkList != null
                                    ? markInfoList.customerRemarkList : new ArrayList<MarkInfoBean>();
                            if (markInfos.size() < pageSize) {
                                markAdapter.setEnableLoadMore(false);
                            } else {
                                markAdapter.setEnableLoadMore(true);
                                markAdapter.loadMoreComplete();
                                currentPage++;
                            }
                            markList.clear();
                            markList.addAll(markInfos);
                            markAdapter.notifyDataSetChanged();
                            ensureFooter();
                        } else {
                            markAdapter.setEnableLoadMore(false);
                            markAdapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
                        }
                        mSwLayout.setRefreshing(false);
                    }
                }));
    }

    private void ensureFooter() {
        if (footerView == null) {
            footerView = View.inflate(context, R.layout.item_mark_footer, null);
            markAdapter.addFooterView(footerView);
        }
    }


    @Override
    public void onLoadMoreRequested() {
        addSubscribe((Disposable) apiService.getRemarkList(currentPage, pageSize)
                .compose(RxTransformers.applySchedulers())
                .map(new Function<HttpResponse<MarkInfoList>, HttpResponse<MarkInfoList>>() {
                    // Saves the page to the local MarkName store the same way loadFirstPage does,
                    // before the list is updated.
                    @Override
                    public HttpResponse<MarkInfoList> apply(HttpResponse<MarkInfoList> response) throws Exception {
                        MarkInfoList markInfoList = response.getData();
                        if (markInfoList != null && markInfoList.customerRemarkList != null&& markInfoList.customerRemarkList.size()>0){
                            List<MarkInfoBean> customer=markInfoList.customerRemarkList;
                            List<MarkName> remarkNames=new ArrayList<>();
                            for (MarkInfoBean markBean:customer){
                                MarkName markName=new MarkName(MsApplication.customerId,markBean.markCustomerId,markBean.remark,markBean.remarkTime);
                                remarkNames.add(markName);
                            }
                            if (remarkNames.size()>0){
                                GreenDaoManager.getInstance().saveMarkNames(remarkNames);
                            }
                        }
                        return response;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        onMoreMarksLoaded((HttpResponse<MarkInfoList>) value);
                    }

                    public void onMoreMarksLoaded(HttpResponse<MarkInfoList> response) {
                        MarkInfoList markInfoList = response.getData();
                        if (response.getCode() == 0 && markInfoList != null) {
                            List<MarkInfoBean> markInfoBeans = markInfoList.customerRemarkList != null
                                    ? markInfoList.customerRemarkList : new ArrayList<MarkInfoBean>();
                            markList.addAll(markInfoBeans);
                            if (markInfoBeans.size() == pageSize) {
                                markAdapter.loadMoreComplete();
                                ++currentPage;
                            } else {
                                markAdapter.loadMoreEnd();
                            }
                            markAdapter.notifyDataSetChanged();
                        } else {
                            markAdapter.loadMoreEnd();
                        }
                        mSwLayout.setRefreshing(false);
                    }
                }));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mark_list;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        int id = view.getId();
        switch (id) {
            case R.id.item_remove_mark://取消备注
                if (markList.size() + 1 > position && position >= 0) {
                    // The id is captured before the request so the row can be found again by id
                    // when the response arrives, since positions may have shifted by then.
                    final String markCustomerId = markList.get(position).markCustomerId;
                    addSubscribe(apiService.removeRemark(markCustomerId)
                            .compose(RxTransformers.<HttpResponse<Object>>applySchedulers())
                            .subscribeWith(new HttpSubscriber(context) {
                                @Override
                                public void onNext(Object value) {
                                    onRemoveResponse((HttpResponse<Object>) value);
                                }

                                public void onRemoveResponse(HttpResponse<Object> response) {
                                    if (response.getCode() == 0) {
                                        //移除该数据
                                        for (int i = 0; i < markList.size(); i++) {
                                            if (TextUtils.equals(markCustomerId, markList.get(i).markCustomerId)) {
                                                markAdapter.remove(i);
                                                break;
                                            }
                                        }
                                        if (markList.size() == 0) {
                                            markAdapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
                                        }
                                        //更新本地缓存
                                        GreenDaoManager.getInstance().deleteMarkName(markCustomerId);
                                        //更新用户信息缓存并发通知
                                        if (NimUserInfoCache.getInstance().getUserInfo(markCustomerId) != null) {
                                            IMUserBean imUserBean= GreenDaoManager.getInstance().queryUser(markCustomerId);
                                            if (imUserBean!=null){
                                                NimUserInfoImp userInfoImp=new NimUserInfoImp(imUserBean.customerId,imUserBean.nickName,TextUtils.isEmpty(imUserBean.photo)?"":imUserBean.photo,imUserBean.sex,imUserBean.age);
                                                NimUserInfoCache.getInstance().addOrUpdateUsers(userInfoImp, true);
                                            }
                                        }

                                        // Recounts after deleteMarkName, so the title drops by
                                        // one, for example from 5 to 4, and shows the plain title
                                        // at 0.
                                        long count = GreenDaoManager.getInstance().getMarkNameDao().count();
                                        mTvTitle.setText(count == 0 ? getString(R.string.tx_my_mark)
                                                : String.format(getString(R.string.tx_my_mark_s), "" + count));

                                    } else {
                                        ToastUtils.show(response.getMessage());
                                    }
                                }
                            }));
                }

                break;
            case R.id.item_list_photo:
                // Opens the tapped row's customer profile, passing false to
                // CustomerInfoActivity.start.
                CustomerInfoActivity.start(this, markList.get(position).markCustomerId, false);
                break;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
