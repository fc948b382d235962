/*
 * Root activity base that sets context and apiService, keeps a lazily made CompositeDisposable
 * that is cleared in onDestroy, and wraps activity starts.
 */
package com.garvero.beautytalk.ui.base;

import android.content.Intent;
import android.os.Bundle;

import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.http.ApiService;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import me.yokeyword.fragmentation_swipeback.SwipeBackActivity;

/**
 * 所有页面的根：接口、订阅管理和页面跳转。适配器、弹窗等拿到的 Activity 都转成它来用。
 */
public class SkinActivity extends SwipeBackActivity {

    protected SkinActivity context;

    public ApiService apiService;

    private CompositeDisposable compositeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        // Both fields are set before super.onCreate, so they are ready for code run during it and
        // in every subclass's onCreate.
        apiService = MsApplication.getAppComponent().getApiService();
        super.onCreate(savedInstanceState);
    }

    /**
     * 订阅随页面销毁一起取消
     */
    public void addSubscribe(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * The result comes back through onActivityResult with this requestCode.
     */
    public void launchActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        if (compositeDisposable != null) {
            // Cleared before super.onDestroy, so pending callbacks stop before the activity tears
            // down.
            compositeDisposable.clear();
        }
        super.onDestroy();
    }
}
