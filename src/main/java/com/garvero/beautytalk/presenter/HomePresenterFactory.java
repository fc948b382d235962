/*
 * Builds a fresh HomePresenter on every get(): it takes an ApiService from its provider, runs the
 * constructor, then hands the new object to the members injector. This sets the activity and
 * base-class fields before the presenter is returned.
 */
package com.garvero.beautytalk.presenter;

import com.garvero.beautytalk.module.http.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenterFactory implements Factory<HomePresenter> {
  private final MembersInjector<HomePresenter> membersInjector;

  private final Provider<ApiService> apiServiceProvider;

  public HomePresenterFactory(MembersInjector<HomePresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    // Java assert statements run only when assertions are enabled; with them off, a null argument
    // is stored without any error.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public HomePresenter get() {
    return createHomePresenter();
  }

  public static Factory<HomePresenter> create(
      MembersInjector<HomePresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new HomePresenterFactory(membersInjector, apiServiceProvider);
  }

  public HomePresenter createHomePresenter() {
    HomePresenter homePresenter = new HomePresenter(apiServiceProvider.get());

    membersInjector.injectMembers(homePresenter);
    return homePresenter;
  }
}
