/*
 * Dagger module for @FragmentScope graphs. It supplies the Activity by calling getActivity() on
 * the wrapped Fragment, so the fragment must be attached when the Activity is first injected.
 */
package com.garvero.beautytalk.di.module;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.garvero.beautytalk.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

/**
 * Fragment 依赖注入模块
 *
 */
@Module
public class FragmentModule {

    private Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @FragmentScope
    @Provides
    public Activity provideActivity() {
        return fragment.getActivity();
    }

}
