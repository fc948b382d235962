/*
 * Builds a new ImagePickPresenter on each get() call. The presenter is constructed with the
 * provided ApiService, and then the members injector fills the base presenter's fields and the
 * activity before the instance is returned.
 */
package com.garvero.beautytalk.presenter;

import com.garvero.beautytalk.module.http.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImagePickPresenterFactory implements Factory<ImagePickPresenter> {
  private final MembersInjector<ImagePickPresenter> membersInjector;
  private final Provider<ApiService> httpServiceProvider;

  public ImagePickPresenterFactory(
      MembersInjector<ImagePickPresenter> membersInjector,
      Provider<ApiService> httpServiceProvider) {
    // Checked only when Java assertions are enabled; otherwise a null argument is stored as given.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert httpServiceProvider != null;
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public ImagePickPresenter get() {
    // Constructed first so field injection has an instance to work on.
    ImagePickPresenter instance = new ImagePickPresenter(httpServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ImagePickPresenter> create(
      MembersInjector<ImagePickPresenter> membersInjector,
      Provider<ApiService> httpServiceProvider) {
    return new ImagePickPresenterFactory(membersInjector, httpServiceProvider);
  }
}
