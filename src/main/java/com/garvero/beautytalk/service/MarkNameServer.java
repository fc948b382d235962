/*
 * Started service that fetches all remarks of the signed-in user, turns each into a MarkName row
 * owned by the signed-in id, saves the rows through GreenDaoManager and sets a per-account flag in
 * the data store. Either ending of the request, error or completion, calls stopSelf, and onDestroy
 * disposes the request if the service ends first.
 */
package com.garvero.beautytalk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.garvero.beautytalk.app.AppConstants;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.bean.MarNameList;
import com.garvero.beautytalk.module.bean.MarkInfoBean;
import com.garvero.beautytalk.module.db.MarkName;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.util.rx.RxTransformers;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取备注: stores all the signed-in user's remarks locally, marks the account as done, then stops.
 */
public class MarkNameServer extends Service {

    /**
     * Kept so onDestroy can cancel the request; reassigned on every start command.
     */
    private HttpSubscriber<MarNameList> subscriber;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        subscriber = MsApplication.getAppComponent().getApiService().getAllRemarks()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<MarNameList>() {
                    @Override
                    public void onNext(MarNameList data) {
                        List<MarkName> markNames = new ArrayList<>();
                        // A null list still saves an empty list and still sets the flag below.
                        if (data.customerRemarkList != null) {
                            for (MarkInfoBean bean : data.customerRemarkList) {
                                // The owner is MsApplication.customerId as read when the reply
                                // arrives, not as read when the request started.
                                markNames.add(new MarkName(MsApplication.customerId, bean.markCustomerId, bean.remark, bean.remarkTime));
                            }
                        }
                        GreenDaoManager.getInstance().saveMarkNames(markNames);
                        // The key ends with the account id, e.g. MARK_SUCCESS + "1001", so each
                        // account on the device gets its own flag.
                        MsApplication.getDataStore().put(AppConstants.MARK_SUCCESS + MsApplication.customerId, true);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        stopSelf();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        stopSelf();
                    }
                });
        // If the process is killed mid-request, Android does not restart this service on its own.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (subscriber != null) {
            subscriber.dispose();
        }
        super.onDestroy();
    }
}
