package com.garvero.beautytalk.di.component;

import com.garvero.beautytalk.di.module.ActivityModule;
import com.garvero.beautytalk.di.scope.ActivityScope;

import dagger.Component;

/**
 * 页面组件，注入页面的 presenter 和接口
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
}
