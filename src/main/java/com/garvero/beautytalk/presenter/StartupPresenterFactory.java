/*
 * Builds a new StartupPresenter on each get() call. The presenter is constructed with the provided
 * ApiService, and then the members injector sets the base presenter's fields and the activity, so
 * the activity is available before checkUpdate can use it.
 */
package com.garvero.beautytalk.presenter;

import com.garvero.beautytalk.module.http.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartupPresenterFactory implements Factory<StartupPresenter> {
  private final MembersInjector<StartupPresenter> membersInjector;
  private final Provider<ApiService> httpServiceProvider;

  public StartupPresenterFactory(
      MembersInjector<StartupPresenter> membersInjector,
      Provider<ApiService> httpServiceProvider) {
    // Checked only when Java assertions are enabled; otherwise a null argument is stored as given.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert httpServiceProvider != null;
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public StartupPresenter get() {
    // Constructed first so field injection has an instance to fill.
    StartupPresenter instance = new StartupPresenter(httpServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<StartupPresenter> create(
      MembersInjector<StartupPresenter> membersInjector,
      Provider<ApiService> httpServiceProvider) {
    return new StartupPresenterFactory(membersInjector, httpServiceProvider);
  }
}
