/*
 * Shows a paged, pull-to-refresh list of customers inside CustomerListActivity, and lets the user
 * open a chat or send a one-time greeting from each row. The "index" argument picks the list:
 * index 1 queries same-city results for the city field, and any other index queries the select
 * search. loadFirstPage resets paging to page 1 and replaces the data, while the adapter's
 * load-more callback runs loadNextPage, which appends rows not already present. Both paths drop
 * entries whose showStatus is false. initViews sets things up only for the activity's current
 * page, and skips setup once a first-page response has set searchBean.
 */
package com.garvero.beautytalk.ui.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.SearchFriendBean;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleFragment;
import com.garvero.beautytalk.ui.main.activity.CustomerListActivity;
import com.garvero.beautytalk.ui.main.adapter.CustomerListAdapter;
import com.garvero.beautytalk.ui.msg.activity.NIMConversationActivity;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomerListFragment extends SimpleFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.customer_list_recycler)
    RecyclerView mSearchListRecycler;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;

    private CustomerListAdapter adapter;
    /**
     * Starts empty and is handed to the adapter; showResult later points it at the filtered
     * first-page list.
     */
    private List<SearchFriendBean.SearchFriendsDtosBean> friends = new ArrayList<>();
    public static final String TAG = "CustomerListFragment";

    /**
     * Filtered result of the latest first-page load; once it is non-null, initViews returns
     * without doing anything.
     */
    private SearchFriendBean searchBean;
    /**
     * Number of the next page to request: loadFirstPage sets it to 1, and each non-empty result
     * adds one, so after a first page with rows it is 2.
     */
    private int page;
    private CustomerListActivity activity;
    /**
     * City sent to the same-city query for index 1; setCity stores an empty string for the
     * nationwide label.
     */
    public String city = "";
    /**
     * Position of this page in CustomerListActivity, read from the arguments in onCreate; it picks
     * the query and is compared with activity.getCurrentPage().
     */
    private int index;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set, as newInstance does; with no arguments getArguments() is
        // null and this line throws.
        index = getArguments().getInt("index");
    }

    @Override
    public void initViews() {

        activity = (CustomerListActivity) getActivity();
        // only set up the page that is currently shown and not loaded yet
        if (activity == null || activity.getCurrentPage() != index || searchBean != null)
            return;

        mSearchListRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        adapter = new CustomerListAdapter(R.layout.item_customer_list, friends);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Defers loadNextPage to the UI thread's message queue instead of running it
                // inside the adapter's load-more callback.
                mSearchListRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage();
                    }
                });
            }
        }, mSearchListRecycler);
        adapter.openLoadAnimation();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the clicked item from the adapter's own data by position, so it matches
                // the row on screen after filtering and appends.
                SearchFriendBean.SearchFriendsDtosBean customer = (SearchFriendBean.SearchFriendsDtosBean) adapter.getData().get(position);
                NIMConversationActivity.start(context, "" + customer.customerId);
            }
        });

        adapter.setOnItemChildClickListener(this);

        mSearchListRecycler.setAdapter(adapter);

        mSwLayout.setOnRefreshListener(this);

        mSwLayout.setColorSchemeColors(Color.rgb(0x34, 0xc0, 0xe3));

        loadFirstPage();
    }

    private void loadFirstPage() {
        // The spinner shows for both the first load and pull-to-refresh, and the success and error
        // callbacks below both turn it off.
        mSwLayout.setRefreshing(true);
        page = 1;
        Flowable flowable;
        // Index 1 asks for the same-city list with the current city; index 0 and any other value
        // use the select search, all with a page size of 18.
        switch (index) {
            case 0:
                flowable = apiService.searchFriendsBySelect(page, 18, 1);
                break;
            case 1:
                flowable = apiService.getSameCityMale(city, page, 18);
                break;
            default:
                flowable = apiService.searchFriendsBySelect(page, 18, 1);
                break;
        }
        // handleResult unwraps the response so onNext receives a SearchFriendBean; the disposable
        // is handed to addSubscribe.
        Disposable disposable = (Disposable) flowable
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleFirstPage((SearchFriendBean) o);
                    }

                    public void handleFirstPage(SearchFriendBean searchFriendBean) {
                        SearchFriendBean filterCustomers = filterShowable(searchFriendBean);
                        // Setting searchBean marks the first page as loaded, which makes later
                        // initViews calls return early.
                        searchBean = filterCustomers;
                        showResult(filterCustomers);
                        mSwLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSwLayout.setRefreshing(false);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Removes items whose showStatus is false from the response's own list in place, and returns
     * the same object; a null bean or null list passes through unchanged. Example: 18 rows with 3
     * hidden leave 15.
     */
    private SearchFriendBean filterShowable(SearchFriendBean searchFriendBean) {

        if (searchFriendBean != null && searchFriendBean.searchFriendsDtos != null) {
            Iterator<SearchFriendBean.SearchFriendsDtosBean> iterator = searchFriendBean.searchFriendsDtos.iterator();
            while (iterator.hasNext()) {
                SearchFriendBean.SearchFriendsDtosBean next = iterator.next();
                if (!next.showStatus) {
                    iterator.remove();
                }
            }
        }

        return searchFriendBean;
    }

    private void showResult(SearchFriendBean searchFriendBean) {

        // A null, missing or empty list clears the rows and shows the empty layout; page is not
        // advanced in this branch.
        if (searchFriendBean == null || searchFriendBean.searchFriendsDtos == null
                || searchFriendBean.searchFriendsDtos.size() == 0) {
            ArrayList<SearchFriendBean.SearchFriendsDtosBean> objects = new ArrayList<>();
            adapter.setNewData(objects);

            View emptyView = View.inflate(context, R.layout.layout_search_empty, null);
            adapter.setEmptyView(emptyView);

        } else {
            LogUtil.debug("CustomerListFragment", "searchFriendBean = " + searchFriendBean);
            // Only a non-empty first page advances page, from 1 to 2, so loadNextPage asks for the
            // following page.
            page++;
            friends = searchFriendBean.searchFriendsDtos;
            adapter.setNewData(friends);
        }
    }

    private void loadNextPage() {

        Flowable flowable;
        // Same query choice as loadFirstPage, but with the advanced page number and without
        // touching the refresh spinner.
        switch (index) {
            case 0:
                flowable = apiService.searchFriendsBySelect(page, 18, 1);
                break;
            case 1:
                flowable = apiService.getSameCityMale(city, page, 18);
                break;
            default:
                flowable = apiService.searchFriendsBySelect(page, 18, 1);
                break;
        }
        Disposable disposable = (Disposable) flowable
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleNextPage((SearchFriendBean) o);
                    }

                    public void handleNextPage(SearchFriendBean searchFriendBean) {

                        SearchFriendBean customerSearchBean = filterShowable(searchFriendBean);

                        // A page that is empty after filtering ends loading, so a page whose rows
                        // are all hidden also stops further load-more requests.
                        if (customerSearchBean.searchFriendsDtos != null && customerSearchBean.searchFriendsDtos.size() > 0) {

                            page++;
                            // Appends straight into the adapter's data list, skipping customers
                            // already present by customerId, then redraws the whole list.
                            List<SearchFriendBean.SearchFriendsDtosBean> data = adapter.getData();
                            for (SearchFriendBean.SearchFriendsDtosBean c : customerSearchBean.searchFriendsDtos) {
                                if (!containsCustomer(data, c)) {
                                    data.add(c);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // loadMoreComplete marks this load as done, loadMoreEnd below stops
                            // further requests, and loadMoreFail in onError marks the load as
                            // failed.
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        adapter.loadMoreFail();
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Linear scan comparing customerId with ==; each appended page costs the list size times the
     * page size in comparisons.
     */
    private boolean containsCustomer(List<SearchFriendBean.SearchFriendsDtosBean> list, SearchFriendBean.SearchFriendsDtosBean other) {
        for (SearchFriendBean.SearchFriendsDtosBean item : list) {
            if (item.customerId == other.customerId)
                return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // The adapter parameter hides the field of the same name; this.adapter is used below for
        // the redraw.
        SearchFriendBean.SearchFriendsDtosBean customer = (SearchFriendBean.SearchFriendsDtosBean) adapter.getData().get(position);

        switch (view.getId()) {
            case R.id.iv_say_hi:
                // callStatus works as a one-shot flag: it is cleared before the request is sent,
                // so a second tap on the same row does nothing whether or not the call succeeds.
                if (!customer.callStatus)
                    return;

                customer.callStatus = false;
                // No handleResult here, so onNext gets the raw HttpResponse and its code is
                // checked by hand: 0 shows a sent notice, and any other code shows the server
                // message.
                Disposable disposable = (Disposable) apiService.callCustomer("" + customer.customerId)
                        .compose(RxTransformers.applySchedulers())
                        .subscribeWith(new HttpSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleResponse((HttpResponse) o);
                            }

                            public void handleResponse(HttpResponse<Object> objectHttpResponse) {
                                if (objectHttpResponse.getCode() == 0) {
                                    ToastUtils.show("已发送");
                                } else {
                                    ToastUtils.show("" + objectHttpResponse.getMessage());
                                }
                            }

                        });
                addSubscribe(disposable);

                // Redraws only this row so it can reflect the cleared callStatus.
                this.adapter.notifyItemChanged(position);
                break;
            case R.id.iv_to_im_chat:
                NIMConversationActivity.start(context, "" + customer.customerId);
                break;
        }
    }

    /**
     * Builds a fragment for one page of CustomerListActivity; index selects which list it shows.
     */
    public static CustomerListFragment newInstance(String city, int index) {

        CustomerListFragment fragment = new CustomerListFragment();

        Bundle args = new Bundle();
        args.putString("city", city);
        args.putInt("index", index);

        fragment.setArguments(args);
        return fragment;
    }

    public void setCity(String city) {
        this.city = city;
        // The label 全国 becomes an empty city, the field's starting value, and the list is then
        // reloaded from page 1.
        if ("全国".equals(this.city)) {
            this.city = "";
        }
        loadFirstPage();
    }

}
