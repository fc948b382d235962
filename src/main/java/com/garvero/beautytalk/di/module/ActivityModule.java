/*
 * Dagger module that keeps the Activity passed to its constructor and returns that same instance
 * wherever an Activity is requested inside an @ActivityScope graph.
 */
package com.garvero.beautytalk.di.module;

import android.app.Activity;

import com.garvero.beautytalk.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * activity 依赖注入模块
 *
 */
@Module
public class ActivityModule {
    private Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    /**
     * 加了注解之后，dagger能够保证在activity级别的作用域内注入的是同一个对象
     *
     * @return activity
     */
    @ActivityScope
    @Provides
    public Activity provideActivity() {
        return activity;
    }
}
