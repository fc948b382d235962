/*
 * Loads a paged follow feed and a rotating set of recommended customer groups, and passes each
 * result to the attached list view. loadHomeList restarts both cursors. refreshHomeList moves the
 * feed cursor forward one page and moves it back if the request fails. loadNextGroup walks group
 * pages and calls itself again when a group comes back empty. Every callback uses the inherited
 * view field, so a view must be attached before any load starts.
 */
package com.garvero.beautytalk.presenter;

import android.app.Activity;

import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.contract.HomeListContract;
import com.garvero.beautytalk.module.bean.HomeListBean;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.module.http.exception.RetryWithDelay;
import com.garvero.beautytalk.ui.base.BasePresenter2;
import com.garvero.beautytalk.util.rx.RxTransformers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

public class HomeListPresenter extends BasePresenter2<HomeListContract.HomeListView> implements HomeListContract.HomeListPresenter {

    private final ApiService httpService;

    /**
     * Feed page last requested; it starts at 1 and loadHomeList resets it to 1.
     */
    private int page = 1;
    private String filterKey = "";
    private String filterValue = "";
    private String sortType = "follow";
    private String cacheKey;
    //普通
    private String listType = "ordinary";

    /**
     * Page within the current recommend group. loadNextGroup increments it before each request, so
     * after loadHomeList sets it to 1 the first group request asks for page 2.
     */
    private int pageIndex;
    /**
     * Current recommend group. It runs from 1 up to 4 when the customer's sexType is "1" and up to
     * 2 otherwise; empty results advance it and wrap it back to 1.
     */
    private int groupIndex;
    /**
     * Number of empty group responses in a row. Any non-empty result or any error sets it back to
     * 0.
     */
    private int emptyGroups;

    /**
     * Set by the members injector after construction, so it is still null inside the constructor;
     * requestUserInfo hands it to its subscriber.
     */
    @Inject public Activity activity;

    @Inject
    public HomeListPresenter(ApiService httpService) {
        this.httpService = httpService;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public void setFilter(String filterKey, String filterValue) {
        this.filterKey = filterKey;
        this.filterValue = filterValue;
    }

    @Override
    public void loadHomeList() {

        // Resets both cursors, so a fresh load restarts the feed at page 1 and the recommend
        // groups at group 1.
        page = 1;
        pageIndex = 1;
        groupIndex = 1;

        // Requests page 1 with a page size of 18. The result goes to appendHomeList, and a failure
        // shows the error's display message.
        addSubscribe(httpService.getFollowHome(String.valueOf(page), String.valueOf(18))
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpSubscriber<HomeListBean>() {

                    @Override
                    public void onNext(HomeListBean homeListBean) {
                        handleList(homeListBean);
                    }

                    public void handleList(HomeListBean listBean) {
                        ((HomeListContract.HomeListView) view).appendHomeList(listBean);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        ((HomeListContract.HomeListView) view).showError(ex.getDisplayMessage());
                    }
                })
        );
    }

    @Override
    public void refreshHomeList() {
        // The page advances before the request is built, so the call already carries the next
        // number; for example 1 becomes 2.
        page++;
        addSubscribe(httpService.getFollowHome(String.valueOf(page), String.valueOf(18))
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<HomeListBean>() {

                    @Override
                    public void onNext(HomeListBean homeListBean) {
                        handleMore(homeListBean);
                    }

                    public void handleMore(HomeListBean listBean) {
                        ((HomeListContract.HomeListView) view).showHomeList(listBean);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        // Moves the page back after a failure so the next refresh asks for the
                        // same page again instead of skipping it; no error reaches the view on
                        // this path.
                        page--;
                    }
                })
        );
    }

    public void requestUserInfo(String userId) {
        // Failures pass through RetryWithDelay(1, 800) before reaching the subscriber, which is
        // built with the injected activity. The whole response goes to showResponse whatever its
        // code.
        addSubscribe(httpService.requestUserInfo(userId)
                .retryWhen(new RetryWithDelay(1, 800))
                .subscribeWith(new HttpSubscriber<HttpResponse<Object>>(activity) {
                    @Override
                    public void onNext(HttpResponse<Object> httpResponse) {
                        handleResponse(httpResponse);
                    }

                    public void handleResponse(HttpResponse<Object> response) {
                        ((HomeListContract.HomeListView) view).showResponse(response);
                    }
                })
        );
    }

    public void loadNextGroup() {
        // Increments before requesting, so a page reset to 0 by an empty result becomes page 1 on
        // the reload.
        pageIndex++;

        // Asks for page pageIndex of group groupIndex, with 6 items per page.
        addSubscribe(httpService.getRandomCustomer(pageIndex, 6, groupIndex)
                .compose(RxTransformers.handleResult())
                .retryWhen(new RetryWithDelay(1, 800))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HttpSubscriber<HomeListBean>() {
                    @Override
                    public void onNext(HomeListBean listBean) {
                        handleGroup(listBean);
                    }

                    public void handleGroup(HomeListBean listBean) {
                        // an empty group moves on to the next group (wrapping to the first) and loads again,
                        // until every group has come back empty in a row
                        if (listBean.homeDataDtos == null || listBean.homeDataDtos.size() == 0) {
                            // The group count depends on sexType: four groups when it is "1", two
                            // otherwise.
                            if ("1".equals(MsApplication.customerCenter.sexType)) {
                                if (groupIndex < 4) {
                                    pageIndex = 0;
                                    groupIndex++;
                                } else {
                                    // Past the last group it wraps to group 1, page 0. Example
                                    // with two groups: group 2 comes back empty, groupIndex
                                    // becomes 1, and the reload asks for page 1 of group 1.
                                    pageIndex = 0;
                                    groupIndex = 1;
                                }
                            } else {
                                if (groupIndex < 2) {
                                    pageIndex = 0;
                                    groupIndex++;
                                } else {
                                    pageIndex = 0;
                                    groupIndex = 1;
                                }
                            }
                            // Reloads while the count of empty responses stays within the group
                            // count. With two groups, the first empty makes the count 1 and the
                            // second makes it 2, and both reload. The third makes it 3, so it
                            // stops and resets to 0. Three empty responses in a row end the chain
                            // with two groups, and five end it with four.
                            if (++emptyGroups <= ("1".equals(MsApplication.customerCenter.sexType) ? 4 : 2)) {
                                loadNextGroup();
                            } else {
                                emptyGroups = 0;
                            }
                        } else {
                            // A non-empty result ends any run of empty responses before it is
                            // shown.
                            emptyGroups = 0;
                            ((HomeListContract.HomeListView) view).showRecommendList(listBean);
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        // An error also ends the run, so a later call starts counting from 0.
                        emptyGroups = 0;
                        ((HomeListContract.HomeListView) view).showError(ex.getDisplayMessage());
                    }
                })
        );
    }

}
