/*
 * Creates a new StubPresenter on each get() by passing an ApiService from its provider to the
 * constructor. It then runs the members injector on the result before returning it.
 */
package com.garvero.beautytalk.presenter;

import com.garvero.beautytalk.module.http.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class StubPresenterFactory implements Factory<StubPresenter> {
  private final MembersInjector<StubPresenter> membersInjector;

  private final Provider<ApiService> apiServiceProvider;

  public StubPresenterFactory(MembersInjector<StubPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    // These null checks act only when Java assertions are enabled; with them off, a null argument
    // is kept and fails later in createStubPresenter.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public StubPresenter get() {
    return createStubPresenter();
  }

  public static Factory<StubPresenter> create(
      MembersInjector<StubPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new StubPresenterFactory(membersInjector, apiServiceProvider);
  }

  public StubPresenter createStubPresenter() {
    StubPresenter stubPresenter = new StubPresenter(apiServiceProvider.get());
    membersInjector.injectMembers(stubPresenter);
    return stubPresenter;
  }
}
