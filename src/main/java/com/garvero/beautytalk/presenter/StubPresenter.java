/*
 * Presenter for the main contract; it keeps the ApiService passed to its constructor, and its
 * initMain takes no action at all.
 */
package com.garvero.beautytalk.presenter;

import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.contract.MainContract;
import com.garvero.beautytalk.ui.base.BasePresenter2;

import javax.inject.Inject;

public class StubPresenter extends BasePresenter2<MainContract.MainView> implements MainContract.MainPresenter{

    private ApiService apiService;

    @Inject
    public StubPresenter(ApiService apiService){
        this.apiService = apiService;
    }

    @Override
    public void initMain() {

    }
}
