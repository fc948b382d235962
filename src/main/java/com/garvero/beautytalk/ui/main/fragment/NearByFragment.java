/*
 * Shows a paged list of nearby users fetched from the server by city, longitude and latitude, 20
 * per page. It starts from the location cached in the data store, then asks for location
 * permissions and starts an AMap location client; a successful fix caches the new location and
 * reloads page 1. pageIndex and nearbyBeans are shared by the load, load-more and response code,
 * and nearbyBeans is also the adapter's backing list. Row taps open a profile, and row buttons
 * send a greeting, open a chat or start a video call.
 */
package com.garvero.beautytalk.ui.main.fragment;

import android.Manifest;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.ChanneGetBean;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.NearListBean;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleFragment;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.main.adapter.NearByListAdapter;
import com.garvero.beautytalk.ui.msg.activity.NIMConversationActivity;
import com.garvero.beautytalk.ui.video.activity.CallLiveActivity;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.NickNameRemarkFunctions;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.LoadingStatusLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NearByFragment extends SimpleFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener{


    @BindView(R.id.rcv_meet_list)
    RecyclerView mRcvMeetList;
    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwpView;
    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingLayout;

    /**
     * Reused by every loadPage call; empty until a location has been saved once.
     */
    private String city;
    private String longitude;
    private String latitude;

    /**
     * The same list instance is given to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged, and click positions index it directly.
     */
    private List<NearListBean.NearBean> nearbyBeans;
    private NearByListAdapter adapter;
    /**
     * Page of the latest request; load-more increments it and a failed later page steps it back.
     */
    private int pageIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nearby;
    }

    @Override
    protected void initViews() {

        city = MsApplication.getDataStore().getString("current_city","");
        longitude = MsApplication.getDataStore().getString("current_longitude","");
        latitude = MsApplication.getDataStore().getString("current_latitude","");
        // initLocation must run before the permission request, because a granted permission calls
        // locationClient.startLocation and would otherwise reach a null client.
        initLocation();
        requestLocationPermission();//动态请求权限
        mSwpView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestLocationPermission();//动态请求权限
                // Reloads at once from the stored coordinates; a new fix from the permission
                // request then triggers a second page-1 load.
                loadPage(1);
            }
        });

        mSwpView.setColorSchemeColors(Color.rgb(52, 192, 227));
        mRcvMeetList.setLayoutManager(new LinearLayoutManager(context));
        nearbyBeans = new ArrayList<>();
        adapter = new NearByListAdapter(nearbyBeans);
        mRcvMeetList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mLoadingLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                loadPage(1);
            }
        });
        // Without a stored city and longitude this shows the retry prompt until the location
        // callback supplies them.
        loadPage(1);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    private void loadPage(int page) {
        pageIndex = page;
        // Only longitude and city are checked; latitude is sent as it stands.
        if(TextUtils.isEmpty(longitude) || TextUtils.isEmpty(city)) {
            mLoadingLayout.setLoadingFailed("点击重新获取位置", R.drawable.ic_list_empty);
            return;
        }
        Disposable d1 = apiService.getNearbyList(city, longitude,latitude, String.valueOf(page), "20")
                .map(NickNameRemarkFunctions.nearListRemarkMapper())
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber<HttpResponse<NearListBean>>() {

                    @Override
                    public void onNext(HttpResponse<NearListBean> response) {
                        if(mSwpView.isRefreshing()) {
                            mSwpView.setRefreshing(false);
                        }
                        mLoadingLayout.setSuccess();
                        if (response.getCode() == 0) {
                            if(response.getData()!=null && response.getData().nearbyList != null && response.getData().nearbyList.size() > 0) {
                                List<NearListBean.NearBean> list = response.getData().nearbyList;
                                // Rows with showStatus false are dropped here, after the emptiness
                                // check above, so a page 1 holding only hidden rows leaves an
                                // empty list without the no-data message.
                                removeHidden(list);
                                if(pageIndex ==1) {
                                    nearbyBeans.clear();
                                    nearbyBeans.addAll(list);
                                    adapter.notifyDataSetChanged();
                                    adapter.loadMoreComplete();
                                } else {
                                    for (NearListBean.NearBean bean : list) {
                                        // Later pages skip entries the list already contains, by
                                        // the bean's equals, so overlapping pages add no
                                        // duplicates.
                                        if(!nearbyBeans.contains(bean)) {
                                            nearbyBeans.add(bean);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // An empty page 1 clears the list and shows the no-data state; an
                                // empty later page only marks the end of loading.
                                if(pageIndex ==1) {
                                    nearbyBeans.clear();
                                    adapter.notifyDataSetChanged();
                                    mLoadingLayout.setLoadingFailed("没有数据", R.drawable.ic_list_empty);
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }
                        } else {
                            if(pageIndex ==1) {
                                mLoadingLayout.setLoadingFailed(response.getMessage(), R.drawable.ic_net_errow);
                            } else {
                                adapter.loadMoreFail();
                                // Steps back so the next load-more retries the same page: if page
                                // 3 fails, pageIndex returns to 2 and the next request increments
                                // it to 3 again.
                                pageIndex--;
                            }
                        }

                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        if(mSwpView.isRefreshing()) {
                            mSwpView.setRefreshing(false);
                        }
                        // A transport error shows the failure layout whatever page was requested,
                        // and pageIndex is not stepped back here.
                        mLoadingLayout.setLoadingFailed(e.getDisplayMessage(), R.drawable.ic_net_errow);
                    }
                });
        addSubscribe(d1);
    }

    /**
     * Filters in place through the iterator, which allows removal during traversal, and returns
     * the same list.
     */
    private List<NearListBean.NearBean> removeHidden(List<NearListBean.NearBean> list) {
        Iterator<NearListBean.NearBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            NearListBean.NearBean nearBean = iterator.next();
            if(!nearBean.showStatus) {
                iterator.remove();
            }
        }
        return list;
    }


    @Override
    public void onLoadMoreRequested() {
        // Advances before loading, so loadPage receives and keeps the next page number.
        pageIndex++;
        loadPage(pageIndex);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes nearbyBeans directly because the adapter displays that list.
        NearListBean.NearBean nearBean = nearbyBeans.get(position);
        CustomerInfoActivity.start(context, nearBean.customerId, false);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final NearListBean.NearBean nearBean = nearbyBeans.get(position);
        switch (view.getId()) {
            case R.id.iv_say_hi:
                // callStatus works as a one-shot flag: it is cleared before the request and not
                // set back in this class, so each user can be greeted once per loaded list,
                // whatever the response.
                if(!nearBean.callStatus) return;
                nearBean.callStatus = false;
                Disposable d1 = apiService.callCustomer(""+nearBean.customerId)
                        .compose(RxTransformers.applySchedulers())
                        .subscribeWith(new HttpSubscriber<HttpResponse<Object>>() {
                            @Override
                            public void onNext(HttpResponse<Object> response) {
                                if(response.getCode() == 0) {
                                    ToastUtils.show("已发送");
                                } else {
                                    ToastUtils.show(response.getMessage()+"");
                                }
                            }
                        });
                addSubscribe(d1);
                // Redraws the rows right after the flag change, without waiting for the reply.
                this.adapter.notifyDataSetChanged();
                break;
            case R.id.iv_to_im_chat:
                NIMConversationActivity.start(context, ""+nearBean.customerId);
                break;
            case R.id.tv_video_price:
            case R.id.iv_to_video:
                // elapsedRealtime counts from boot and ignores wall-clock changes. With taps at
                // 5000 and 5600 ms the second is dropped (600 < 1000), and a tap at 6100 ms is
                // accepted.
                long time = SystemClock.elapsedRealtime();
                // 防止一秒内重复发起通话
                if(time -lastCallClickTime < 1000L) return;
                lastCallClickTime = time;
                Disposable disposable = apiService.getChannelKey(MsApplication.customerId, nearBean.customerId, "1", "")
                        .compose(RxTransformers.applySchedulers())
                        .compose(RxTransformers.handleResult())
                        .subscribeWith(new HttpSubscriber<ChanneGetBean>() {

                            @Override
                            protected void onError(ApiException e) {
                                super.onError(e);
                                ToastUtils.show(e.getDisplayMessage());
                            }

                            @Override
                            public void onNext(ChanneGetBean bean) {
                                // The channel key, channel, session number and token come from the
                                // getChannelKey result unwrapped by handleResult.
                                CallLiveActivity.start(context, nearBean.customerId, bean.agoraChannelKey, bean.agoraChannel, bean.sessionNo, bean.sessionToken, 1,false);
                            }
                        });
                addSubscribe(disposable);
                break;
        }

    }

    /**
     * Time of the last accepted call tap in elapsedRealtime milliseconds; it starts at 0, so the
     * first tap passes.
     */
    private long lastCallClickTime;

    private AMapLocationClient locationClient;

    private void initLocation() {
        // Keeps one client per fragment even though initViews calls this on each view setup.
        if (locationClient != null) {
            return;
        }
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Counts callbacks; from the fourth on, the client is stopped even when the fix
                // failed. The counter is not reset, so a later startLocation gets only one
                // callback before it is stopped.
                locationAttempts++;
                if(locationAttempts > 3) {
                    locationClient.stopLocation();
                }
                if (aMapLocation != null) {
                    LogUtil.debug("aMapLocation = " + aMapLocation);
                    // Error code 0 marks a successful fix: updates stop, the city and coordinates
                    // are saved under the keys initViews reads, and page 1 reloads.
                    if (aMapLocation.getErrorCode() == 0) {
                        locationClient.stopLocation();
                        city = aMapLocation.getCity();
                        longitude = String.valueOf(aMapLocation.getLongitude());
                        latitude = String.valueOf(aMapLocation.getLatitude());
                        MsApplication.getDataStore().putString("current_city", city);
                        MsApplication.getDataStore().putString("current_longitude", longitude);
                        MsApplication.getDataStore().putString("current_latitude", latitude);
                        loadPage(1);
                    } else {
                        LogUtil.debug("location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }
        });
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setNeedAddress(true);
        // Address lookup is requested with the coordinates; the HTTP timeout is 30000 ms (30 s).
        locationOption.setHttpTimeOut(30000);
        locationClient.setLocationOption(locationOption);
    }

    /**
     * Number of location callbacks received since the client was created.
     */
    int locationAttempts;

    /**
     * 请求权限
     */
    private void requestLocationPermission() {

        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // requestEach emits one result per permission, so startLocation can run once for each of
        // the three that is granted.
        Disposable disposable = rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            locationClient.startLocation();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            ToastUtils.show("权限获取失败");
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            ToastUtils.show("权限获取失败");
                        }
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the client created by initLocation.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }
}
