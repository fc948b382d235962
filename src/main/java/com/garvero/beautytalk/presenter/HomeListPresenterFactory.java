/*
 * Builds a new HomeListPresenter on each get() call. The constructor receives the ApiService from
 * its provider, and the members injector then fills the injected fields, so the presenter is
 * returned with its activity already set.
 */
package com.garvero.beautytalk.presenter;

import com.garvero.beautytalk.module.http.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeListPresenterFactory implements Factory<HomeListPresenter> {
  private final MembersInjector<HomeListPresenter> membersInjector;
  private final Provider<ApiService> httpServiceProvider;

  public HomeListPresenterFactory(
      MembersInjector<HomeListPresenter> membersInjector,
      Provider<ApiService> httpServiceProvider) {
    // These null checks run only when Java assertions are enabled; without them a null argument is
    // stored as given.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert httpServiceProvider != null;
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public HomeListPresenter get() {
    // Construction comes first because field injection needs an existing instance.
    HomeListPresenter instance = new HomeListPresenter(httpServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<HomeListPresenter> create(
      MembersInjector<HomeListPresenter> membersInjector,
      Provider<ApiService> httpServiceProvider) {
    return new HomeListPresenterFactory(membersInjector, httpServiceProvider);
  }
}
