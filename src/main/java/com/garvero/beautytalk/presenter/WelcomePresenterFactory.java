/*
 * Supplies a new WelcomePresenter on each get(): the ApiService provider feeds the constructor,
 * and the members injector then sets the activity and base-class fields. Callers therefore only
 * receive an instance after injection has finished.
 */
package com.garvero.beautytalk.presenter;

import com.garvero.beautytalk.module.http.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelcomePresenterFactory implements Factory<WelcomePresenter> {
  private final MembersInjector<WelcomePresenter> membersInjector;

  private final Provider<ApiService> apiServiceProvider;

  public WelcomePresenterFactory(MembersInjector<WelcomePresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    // These asserts check for null only when Java assertions are enabled; otherwise a null
    // provider is stored and fails at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public WelcomePresenter get() {
    return createWelcomePresenter();
  }

  public static Factory<WelcomePresenter> create(
      MembersInjector<WelcomePresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new WelcomePresenterFactory(membersInjector, apiServiceProvider);
  }

  public WelcomePresenter createWelcomePresenter() {
    WelcomePresenter welcomePresenter = new WelcomePresenter(apiServiceProvider.get());
    membersInjector.injectMembers(welcomePresenter);
    return welcomePresenter;
  }
}
