/*
 * Dagger component, scoped per fragment, that injects MainFragment, MineFragment and
 * AuthUploadFragment, taking ApiService from AppComponent and the Activity from FragmentModule.
 */
package com.garvero.beautytalk.di.component;

import com.garvero.beautytalk.di.module.FragmentModule;
import com.garvero.beautytalk.di.scope.FragmentScope;

import com.garvero.beautytalk.ui.main.fragment.MainFragment;
import com.garvero.beautytalk.ui.mine.fragment.AuthUploadFragment;
import com.garvero.beautytalk.ui.mine.fragment.MineFragment;

import dagger.Component;

/**
 * Fragment 组件，注入 Fragment 的 presenter 和接口
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {
    void inject(MainFragment fragment);
    void inject(MineFragment fragment);
    void inject(AuthUploadFragment fragment);
}
