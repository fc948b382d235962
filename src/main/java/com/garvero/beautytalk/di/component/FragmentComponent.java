package com.garvero.beautytalk.di.component;

import com.garvero.beautytalk.di.module.FragmentModule;
import com.garvero.beautytalk.di.scope.FragmentScope;

import dagger.Component;

/**
 * Fragment 组件，注入 Fragment 的 presenter 和接口
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {
}
