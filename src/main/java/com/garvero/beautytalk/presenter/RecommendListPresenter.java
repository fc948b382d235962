/*
 * Loads a paged feed of customers filtered by list type, age and distance ranges, keyword, filter
 * value and sex filter, and hands each page to the attached feed view. The setters only store
 * criteria. loadFeed reads them and restarts at page 1, and refreshFeed uses the same criteria for
 * the next page, moving back on failure. checkAndRefresh asks the server for a refresh and, when
 * it succeeds, empties the view and reloads from page 1.
 */
package com.garvero.beautytalk.presenter;

import android.app.Activity;

import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.contract.HomeFeedContract;
import com.garvero.beautytalk.module.bean.HomeListBean;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.BasePresenter2;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.ToastUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class RecommendListPresenter extends BasePresenter2<HomeFeedContract.HomeFeedView> implements HomeFeedContract.HomeFeedPresenter {

    private final ApiService httpService;

    /**
     * Feed page last requested; loadFeed resets it to 1 and refreshFeed moves it one page at a
     * time.
     */
    private int page = 1;
    private String keyword = "";
    private String filterValue = "";
    /**
     * Sent as the first argument of getFeedList. Its default has the same text as TYPE_ACTIVITY.
     */
    private String listType = "activity";
    private String genderType = "ordinary";//普通

    @Inject public Activity activity;

    /**
     * Public list type names; setListType stores whatever string it is given.
     */
    public static final String TYPE_RECOMMEND = "recommend";
    public static final String TYPE_NEW_PEOPLE = "newPeople";
    public static final String TYPE_ACTIVITY = "activity";
    public static final String TYPE_FOLLOW = "follow";
    public static final String TYPE_CITY = "city";

    /**
     * Defaults sent with every feed request until setRanges replaces them: distance 50 to 500 and
     * age 18 to 60.
     */
    private int minDistance = 50;
    private int maxDistance = 500;
    private int minAge = 18;
    private int maxAge = 60;

    /**
     * Sent with every request. The default "3" matches the case in which setFilter clears both
     * keyword and value.
     */
    private String sexFilter = "3";

    @Inject
    public RecommendListPresenter(ApiService httpService) {
        this.httpService = httpService;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    /**
     * Each sexFilter keeps only some of the parts: "1" keeps the key, "2" keeps the value, "3"
     * keeps neither, and any other value keeps both. For example, setFilter("k", "v", "1") stores
     * keyword "k" and an empty filterValue.
     */
    public void setFilter(String filterKey, String filterValue, String sexFilter) {
        if ("2".equals(sexFilter)) {
            filterKey = "";
        }

        if ("3".equals(sexFilter)) {
            filterKey = "";
            filterValue = "";
        }

        if ("1".equals(sexFilter)) {
            filterValue = "";
        }

        this.keyword = filterKey;
        this.filterValue = filterValue;
        this.sexFilter = sexFilter;
    }

    /**
     * Values are stored as given, with no check that a minimum is below its maximum.
     */
    public void setRanges(int minDistance, int maxDistance, int minAge, int maxAge) {
        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
        this.minAge = minAge;
        this.maxAge = maxAge;
    }

    @Override
    public void loadFeed() {

        page = 1;

        // Arguments go in the order the service declares: ages before distances, then keyword,
        // value, sex filter, page and a page size of 18.
        addSubscribe(httpService.getFeedList(listType, minAge, maxAge, minDistance,
                maxDistance, keyword, filterValue,
                sexFilter, String.valueOf(page), 18)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<HomeListBean>() {

                    @Override
                    public void onNext(HomeListBean homeListBean) {
                        handleList(homeListBean);
                    }

                    public void handleList(HomeListBean listBean) {
                        ((HomeFeedContract.HomeFeedView) view).appendFeed(listBean);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        ((HomeFeedContract.HomeFeedView) view).showError(ex.getDisplayMessage());
                    }
                })
        );
    }

    @Override
    public void refreshFeed() {
        // Advanced before the request. On failure the error handler moves it back so the next
        // refresh retries the same page.
        page++;
        addSubscribe(httpService.getFeedList(listType, minAge, maxAge, minDistance,
                maxDistance, keyword, filterValue,
                sexFilter, String.valueOf(page), 18)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<HomeListBean>() {

                    @Override
                    public void onNext(HomeListBean homeListBean) {
                        handleMore(homeListBean);
                    }

                    public void handleMore(HomeListBean listBean) {
                        ((HomeFeedContract.HomeFeedView) view).showFeed(listBean);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        page--;
                    }
                })
        );
    }

    public void checkAndRefresh() {
        // Sends the current customerId. Code 0 counts as success in both the flatMap and the
        // subscriber.
        addSubscribe(httpService.requestRefresh(MsApplication.customerId)
                .compose(RxTransformers.applySchedulers())
                .flatMap(new Function<HttpResponse<Object>, Flowable<HttpResponse<Object>>>() {
                    @Override
                    public Flowable<HttpResponse<Object>> apply(HttpResponse<Object> response) throws Exception {
                        // On code 0 the view is emptied and the message is toasted. The response
                        // then passes on after a one second delay, so the empty state shows before
                        // the reload.
                        if (response.getCode() == 0) {
                            ((HomeFeedContract.HomeFeedView) view).showFeedEmpty();
                            ToastUtils.show(response.getMessage());
                            return RxTransformers.createData(response)
                                    .delay(1, TimeUnit.SECONDS);
                        } else {
                            // Any other code passes on at once, and the subscriber toasts its
                            // message.
                            return RxTransformers.createData(response);
                        }
                    }
                })
                .subscribeWith(new HttpSubscriber<HttpResponse<Object>>() {
                    @Override
                    public void onNext(HttpResponse<Object> objectHttpResponse) {
                        handleResponse(objectHttpResponse);
                    }

                    public void handleResponse(HttpResponse<Object> response) {
                        if (response.getCode() == 0) {
                            // Reloads from page 1 with the stored criteria.
                            loadFeed();
                        } else {
                            ToastUtils.show(response.getMessage());
                        }
                    }
                })
        );
    }

}
