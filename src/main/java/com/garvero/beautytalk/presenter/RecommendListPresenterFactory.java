package com.garvero.beautytalk.presenter;

import com.garvero.beautytalk.module.http.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a RecommendListPresenter from the ApiService2 the provider gives and then injects its
 * fields. Field values are therefore unset while the constructor runs.
 */
public final class RecommendListPresenterFactory implements Factory<RecommendListPresenter> {
  private final MembersInjector<RecommendListPresenter> membersInjector;
  private final Provider<ApiService> httpServiceProvider;

  public RecommendListPresenterFactory(
      MembersInjector<RecommendListPresenter> membersInjector,
      Provider<ApiService> httpServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert httpServiceProvider != null;
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public RecommendListPresenter get() {
    RecommendListPresenter instance = new RecommendListPresenter(httpServiceProvider.get());
    // Injection needs a constructed instance, so it must follow the constructor call.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RecommendListPresenter> create(
      MembersInjector<RecommendListPresenter> membersInjector,
      Provider<ApiService> httpServiceProvider) {
    return new RecommendListPresenterFactory(membersInjector, httpServiceProvider);
  }
}
