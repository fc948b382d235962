/*
 * Supplies user profiles to the NIM UIKit from the NimUserInfoCache memory cache first, then the
 * local database, and finally a batched network request. Accounts waiting for the network sit in a
 * shared insertion-ordered set. A single in-flight fetch, guarded by the fetching flag under the
 * set's lock, waits one second to gather more accounts, then requests up to 100 in one
 * comma-joined call. Results are written to the database and the memory cache, and a further fetch
 * starts if accounts remain queued. A synchronous lookup that misses both stores returns null, or
 * a cached entry lacking an avatar, while the fetch runs.
 */
package com.garvero.beautytalk.ui.msg.nim;

import android.text.TextUtils;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.bean.IMUserBean;
import com.garvero.beautytalk.module.bean.NimUserInfoImp;
import com.garvero.beautytalk.module.bean.UserIMBeanOut;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.module.http.exception.RetryWithDelay;
import com.garvero.beautytalk.util.rx.RxTransformers;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NimUserInfoProvider implements IUserInfoProvider {
    /**
     * True while a batch is scheduled or in flight; every read and write happens under the
     * pendingAccounts lock.
     */
    private boolean fetching;
    /**
     * 请求收集队列（包括没有收集到的和已经收集到的用户）
     */
    private final HashSet<String> pendingAccounts = new LinkedHashSet<String>();

    public NimUserInfoProvider() {
    }

    @Override
    public UserInfo getUserInfo(String account) {
        return fetchUserInfo(account);
    }

    public NimUserInfo fetchUserInfo(String account) {
        // A null or empty account returns null without touching the caches or the network.
        if (TextUtils.isEmpty(account)) {
            return null;
        }

        //尝试从内存中读取
        NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
        // A cached user with an empty avatar counts as a miss, so the database or network can fill
        // in the photo.
        if (user == null || TextUtils.isEmpty(user.getAvatar())) {
            //从数据库中读取
            IMUserBean imUserInfo = GreenDaoManager.getInstance().queryUser(account);
            // These two accounts always get a fixed profile built here, replacing any database
            // row, so they never reach the network path.
            if ("10000".equals(account) || "10001".equals(account)) {
                String defaultAvatar = "http://cdn.example/app/app_logo.png";
                imUserInfo = new IMUserBean("10000".equals(account) ? "10000" : "10001", defaultAvatar, "系统通知", "0", "18");
            }

            if (imUserInfo != null) {
                user = new NimUserInfoImp(imUserInfo.customerId, imUserInfo.nickName,
                        !TextUtils.isEmpty(imUserInfo.photo) ? imUserInfo.photo : "http://cdn.example/user_header/ic_default_girl.png",
                        imUserInfo.sex, imUserInfo.age);
                // Caching the built user lets the next call return from memory without a database
                // query.
                NimUserInfoCache.getInstance().addOrUpdateUsers(user, true);
            } else {

                //网络读取
                getUserInfoAsync(account, null);
            }
        }

        return user;
    }

    @Override
    public List getUserInfo(List accounts) {
        List userInfoList = new ArrayList();
        // Accounts with no local data are left out, so the result can be shorter than the input;
        // each miss also queues a network fetch.
        for (Object account : accounts) {
            NimUserInfo userInfo = fetchUserInfo((String) account);
            if (userInfo != null) {
                userInfoList.add(userInfo);
            }
        }

        return userInfoList;
    }

    @Override
    public void getUserInfoAsync(final String account, final SimpleCallback callback) {
        //没有customerID，用户未登录，不请求
        if (TextUtils.isEmpty(MsApplication.customerId)) {
            return;
        }

        //添加到收集队列
        synchronized (pendingAccounts) {
            pendingAccounts.add(account);
        }

        //收集完成
        fetchPendingUsers(null);
    }

    @Override
    public void getUserInfoAsync(List accounts, SimpleCallback callback) {
        //添加到收集队列
        synchronized (pendingAccounts) {
            pendingAccounts.addAll(accounts);
        }

        //收集完成
        fetchPendingUsers(callback);
    }

    private void fetchPendingUsers(final SimpleCallback<List<NimUserInfo>> callback) {
        // Checking and setting the flag under the lock keeps one fetch running; a concurrent
        // caller's accounts stay queued for the running batch or the follow-up.
        synchronized (pendingAccounts) {
            if (!fetching) {
                fetching = true;
            } else {
                return;
            }
        }
        // Records exactly which accounts this batch sent, so only those are removed on success and
        // accounts added meanwhile stay pending.
        final List<String> requested = new ArrayList<>();

        // The one-second delay on the io scheduler lets further calls add accounts before the set
        // is read.
        Flowable.just(1)
                .delay(1_000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Flowable<UserIMBeanOut>>() {
                    @Override
                    public Flowable<UserIMBeanOut> apply(Integer userIMBean) throws Exception {
                        StringBuilder stringBuilder = new StringBuilder();
                        int i = 0;
                        synchronized (pendingAccounts) {
                            for (String account : pendingAccounts) {
                                // Example: with 150 queued accounts, the first 100 are joined as
                                // "a,b,..." and sent; the other 50 stay pending and start a
                                // follow-up fetch after this one succeeds.
                                if (i == 0) {
                                    stringBuilder.append(account);
                                    requested.add(account);
                                } else if (i < 100) {
                                    stringBuilder.append(",");
                                    stringBuilder.append(account);
                                    requested.add(account);
                                }
                                i++;
                            }
                        }
                        return MsApplication.getAppComponent().getApiService().getCustomerInfoList(stringBuilder.toString())
                                .compose(RxTransformers.<UserIMBeanOut>handleResult())
                                .retryWhen(new RetryWithDelay(1, 800));
                    }
                })
                .subscribeWith(new HttpSubscriber<UserIMBeanOut>() {

                    @Override
                    public void onNext(UserIMBeanOut userIMBeanOut) {

                        onUsersFetched(userIMBeanOut);

                    }

                    public void onUsersFetched(UserIMBeanOut userIMBeanOut) {
                        List<IMUserBean> beans = userIMBeanOut.infos;

                        // Stored first, so later fetchUserInfo calls find these users through the
                        // database path.
                        GreenDaoManager.getInstance().getUserDao().insertOrReplaceInTx(beans);//入数据库

                        boolean morePending;
                        synchronized (pendingAccounts) {
                            // Removing the sent accounts, clearing the flag and checking for
                            // leftovers happen under one lock; the flag must be cleared before the
                            // follow-up call, or that call would return at once.
                            pendingAccounts.removeAll(requested);

                            fetching = false;
                            morePending = !pendingAccounts.isEmpty();
                        }
                        if (morePending) {
                            fetchPendingUsers(null);
                        }

                        List<NimUserInfo> infos = new ArrayList<>();

                        for (IMUserBean bean : beans) {
                            String defaultAvatar = "http://cdn.example/user_header/ic_default_girl.png";
                            // Sex "1" gets the boy default avatar; any other value, including
                            // null, gets the girl one.
                            if ("1".equals(bean.sex)) {
                                defaultAvatar = "http://cdn.example/user_header/ic_default_boy.png";
                            }
                            NimUserInfo userInfo = new NimUserInfoImp(bean.customerId, bean.nickName, !TextUtils.isEmpty(bean.photo) ? bean.photo : defaultAvatar, bean.sex, bean.age);
                            infos.add(userInfo);
                        }
                        NimUserInfoCache.getInstance().addOrUpdateUsers(infos, true);

                        // Only the list variant of getUserInfoAsync passes a callback, so
                        // single-account requests end at the cache update.
                        if (callback != null) {
                            callback.onResult(true, infos, 0);
                        }
                    }


                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        synchronized (pendingAccounts) {
                            // Clearing the flag allows a new fetch, but the failed accounts stay
                            // queued and are retried only when a later request triggers
                            // fetchPendingUsers.
                            fetching = false;
                        }
                    }
                });
    }

}
