/*
 * Fragment base: onAttach takes the host activity and the API service, onCreateView inflates and
 * binds the layout, and onViewCreated runs injection and the subclass hooks in a fixed order.
 * Subscriptions go into one CompositeDisposable that lives until onDestroy, while the ButterKnife
 * binding ends at onDestroyView, so a request callback may arrive after the views are unbound. The
 * FragmentComponent is built on first use and cached.
 */
package com.garvero.beautytalk.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.di.component.DaggerFragmentComponent;
import com.garvero.beautytalk.di.component.FragmentComponent;
import com.garvero.beautytalk.di.module.FragmentModule;
import com.garvero.beautytalk.module.http.ApiService;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 无 presenter 的 Fragment 基类。视图建好后依次：注入、initViews、initListeners、initData、loadData。
 */
public abstract class SimpleFragment extends SupportFragment {

    /**
     * 宿主页面
     */
    protected SkinActivity context;

    public ApiService apiService;

    protected View rootView;

    private Unbinder unbinder;
    private CompositeDisposable compositeDisposable;
    private FragmentComponent fragmentComponent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SkinActivity, or this cast throws ClassCastException.
        this.context = (SkinActivity) context;
        apiService = MsApplication.getAppComponent().getApiService();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds rootView to the container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // The binding is undone in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs again each time the view is recreated, so every hook here may be called more than
        // once per fragment.
        injectDependencies();
        onInjected();
        initViews();
        initListeners();
        initData();
        // Last in the sequence, so it can rely on everything initData set up.
        loadData();
    }

    protected abstract int getLayoutId();

    protected void injectDependencies() {
    }

    /**
     * 注入完成后的处理，BaseFragment 在这里把自己交给 presenter
     */
    void onInjected() {
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    /**
     * 加载当前页数据，页面切换到这一页时也会再调
     */
    protected void loadData() {
    }

    public FragmentComponent getFragmentComponent() {
        if (fragmentComponent == null) {
            fragmentComponent = DaggerFragmentComponent.builder()
                    .appComponent(MsApplication.getAppComponent())
                    .fragmentModule(new FragmentModule(this))
                    .build();
        }
        return fragmentComponent;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // rootView is null before onCreateView, so an earlier call throws NullPointerException; a
        // wrong T fails with ClassCastException where the result is assigned.
        return (T) rootView.findViewById(id);
    }

    public void addSubscribe(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        if (compositeDisposable != null) {
            // clear rather than dispose keeps the container usable if addSubscribe is called
            // again.
            compositeDisposable.clear();
        }
        super.onDestroy();
    }
}
