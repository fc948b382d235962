/*
 * Shows a paged list of people found by a search chosen through the launching intent. initViews
 * reads the search type, starts the first request for page 1, then sets up the list and its
 * adapter. showSearchResult fills the list from that first page, and loadMore fetches each later
 * page with the same kind of request whenever the adapter asks for more. The page field is shared
 * by all of these and names the next page to request; tapping a row opens that person's
 * CustomerInfoActivity.
 */
package com.garvero.beautytalk.ui.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.SearchFriendBean;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.main.adapter.SearchResultListAdapter;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.rx.RxTransformers;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends SimpleActivity {
    public static final String TAG = "SearchResultActivity";
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.search_list_recycler)
    RecyclerView mSearchListRecycler;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;

    /**
     * sex and city are filled only for type 2 and keywords only for type 1; loadMore reuses them
     * for every later page.
     */
    private int sex;
    private String city;
    private List<SearchFriendBean.SearchFriendsDtosBean> searchResults = new ArrayList<>();
    private SearchResultListAdapter adapter;

    /**
     * Next page to ask for: it is reset to 1 by each first search and raised by one after each
     * non-empty page, so after the first page it is 2.
     */
    private int page;
    private String keywords;
    private int searchType; // 0 无，1 关键字搜索，2 按性别搜索

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getString(R.string.search_result));
        Intent intent = getIntent();
        searchType = intent.getIntExtra("type", 0);
        // Any other type, including the default 0 when no extra is given, starts no request and
        // leaves the list empty.
        switch (searchType) {
            case 1:
                keywords = intent.getStringExtra("keywords");
                LogUtil.debug(TAG, "mKeywords = " + keywords);
                searchByKeyword(keywords);
                break;
            case 2:
                sex = intent.getIntExtra("sex", 0);
                city = intent.getStringExtra("city");
                LogUtil.debug(TAG, "sex = " + sex + ",mCity = " + city);
                searchByCity(sex, city);
                break;
        }
        mSearchListRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new SearchResultListAdapter(R.layout.item_search_result_list, searchResults);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // loadMore is posted to run later on the UI thread instead of running inside the
                // adapter's own callback.
                mSearchListRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMore();
                    }
                });

            }
        }, mSearchListRecycler);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's current data, which holds the first page plus
                // every page that loadMore has appended.
                SearchFriendBean.SearchFriendsDtosBean bean = (SearchFriendBean.SearchFriendsDtosBean) adapter.getData().get(position);
                CustomerInfoActivity.start(context, bean.customerId + "", false);
            }
        });
        mSearchListRecycler.setAdapter(adapter);
    }

    /**
     * 关键字搜索
     */
    private void searchByKeyword(String keywords) {
        page = 1;
        String trimSearch = keywords.trim();
        LogUtil.debug(TAG, "keywords = " + trimSearch);
        // Requests page 1 with a page size of 18 using the trimmed keywords; the result arrives
        // through the HttpSubscriber below.
        addSubscribe(apiService.searchFriendsByKeywords(page, 18, trimSearch)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<SearchFriendBean>(context) {
                    @Override
                    public void onNext(SearchFriendBean searchFriendBean) {
                        showSearchResult(searchFriendBean);
                    }
                }));
    }

    /**
     * 按性别搜索
     *
     * @param sex  性别
     * @param city 城市
     */
    private void searchByCity(int sex, String city) {
        page = 1;
        LogUtil.debug(TAG, "sex = " + sex);
        LogUtil.debug(TAG, "city = " + city);
        addSubscribe(apiService.searchFriendsBySelect(page, 18, sex)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<SearchFriendBean>(context) {
                    @Override
                    public void onNext(SearchFriendBean searchFriendBean) {
                        showSearchResult(searchFriendBean);
                    }
                }));
    }

    /**
     * 展示搜索结果
     */
    private void showSearchResult(SearchFriendBean searchFriendBean) {
        // A null bean, a null list or an empty list shows the empty layout and leaves page at 1,
        // so nothing counts as loaded.
        if (searchFriendBean == null
                || searchFriendBean.searchFriendsDtos == null
                || searchFriendBean.searchFriendsDtos.size() == 0) {
            adapter.setEmptyView(R.layout.layout_search_empty);
        } else {
            LogUtil.debug(TAG, "searchFriendBean = " + searchFriendBean);
            // After a non-empty first page, page becomes 2, which is the next page loadMore asks
            // for.
            page++;
            // The list field is replaced by the server's list and handed to the adapter as its new
            // data, discarding any earlier rows.
            searchResults = searchFriendBean.searchFriendsDtos;
            adapter.setNewData(searchResults);
        }
    }

    private void loadMore() {
        // Each branch repeats the kind of request made for the first page, using the current page
        // and a size of 18; type 0 requests nothing.
        switch (searchType) {
            case 1:
                addSubscribe(apiService.searchFriendsByKeywords(page, 18, keywords)
                        .compose(RxTransformers.applySchedulers())
                        .compose(RxTransformers.handleResult())
                        .subscribeWith(new HttpSubscriber<SearchFriendBean>() {
                            @Override
                            public void onNext(SearchFriendBean searchFriendBean) {
                                // A null or empty page marks loading as ended on the adapter.
                                // Otherwise page advances, the rows are appended, and the adapter
                                // is told this load is complete. For example, with page 2 a page
                                // of 18 rows is added and page becomes 3.
                                if (searchFriendBean.searchFriendsDtos == null
                                        || searchFriendBean.searchFriendsDtos.size() <= 0) {
                                    adapter.loadMoreEnd();
                                } else {
                                    page++;
                                    adapter.addData(searchFriendBean.searchFriendsDtos);
                                    adapter.loadMoreComplete();
                                }
                            }
                        }));
                break;
            case 2:
                addSubscribe(apiService.searchFriendsBySelect(page, 18, sex)
                        .compose(RxTransformers.applySchedulers())
                        .compose(RxTransformers.handleResult())
                        .subscribeWith(new HttpSubscriber<SearchFriendBean>() {
                            @Override
                            public void onNext(SearchFriendBean searchFriendBean) {
                                if (searchFriendBean.searchFriendsDtos == null
                                        || searchFriendBean.searchFriendsDtos.size() <= 0) {
                                    adapter.loadMoreEnd();
                                } else {
                                    page++;
                                    adapter.addData(searchFriendBean.searchFriendsDtos);
                                    adapter.loadMoreComplete();
                                }
                            }
                        }));
                break;
        }
    }


    /**
     * The return arrow only closes the screen.
     */
    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
