/*
 * Activity base that fixes the onCreate order for subclasses and owns the ButterKnife binding and
 * a lazily built Dagger ActivityComponent.
 */
package com.garvero.beautytalk.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.di.component.ActivityComponent;
import com.garvero.beautytalk.di.component.DaggerActivityComponent;
import com.garvero.beautytalk.di.module.ActivityModule;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 无 presenter 的页面基类。onCreate 依次：布局、ButterKnife、注入、initViews、initListeners、initData。
 */
public abstract class SimpleActivity extends SkinActivity {

    private Unbinder unbinder;
    private ActivityComponent activityComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super runs first, so SkinActivity's context and apiService are set before getLayoutId
        // and the hooks below.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Views are bound before injectDependencies and initViews, so both may use @BindView
        // fields.
        unbinder = ButterKnife.bind(this);
        injectDependencies();
        // Called both before and after initViews; an override must allow for the second call, as
        // BaseActivity does with its flag.
        onInjected();
        initViews();
        // initViews 里注入的页面在这里补上
        onInjected();
        initListeners();
        initData();
    }

    protected abstract int getLayoutId();

    protected void injectDependencies() {
    }

    /**
     * 注入完成后的处理，BaseActivity 在这里把自己交给 presenter
     */
    void onInjected() {
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    public ActivityComponent getActivityComponent() {
        // Built once on first use from the app component and this activity, then reused for the
        // activity's life.
        if (activityComponent == null) {
            activityComponent = DaggerActivityComponent.builder()
                    .appComponent(MsApplication.getAppComponent())
                    .activityModule(new ActivityModule(this))
                    .build();
        }
        return activityComponent;
    }

    public void addFragment(int containerId, Fragment fragment) {
        // commit schedules the transaction, so the fragment is not yet added when this returns.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound only after super.onDestroy, so SkinActivity's teardown and subclass
        // code inside it can still reach them.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
