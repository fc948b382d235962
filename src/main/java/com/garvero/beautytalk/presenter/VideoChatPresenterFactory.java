/*
 * Dagger factory that builds a VideoChatPresenter from the provided ApiService and then runs its
 * members injector; get and the static create are its entry points.
 */
package com.garvero.beautytalk.presenter;

import com.garvero.beautytalk.module.http.ApiService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class VideoChatPresenterFactory implements Factory<VideoChatPresenter> {
  private final MembersInjector<VideoChatPresenter> membersInjector;

  private final Provider<ApiService> apiServiceProvider;

  public VideoChatPresenterFactory(
      MembersInjector<VideoChatPresenter> membersInjector,
      Provider<ApiService> apiServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public VideoChatPresenter get() {
    return createVideoChatPresenter();
  }

  /**
   * Constructor injection comes first, then member injection runs on the finished instance.
   */
  public VideoChatPresenter createVideoChatPresenter() {
    VideoChatPresenter instance = new VideoChatPresenter(apiServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<VideoChatPresenter> create(
      MembersInjector<VideoChatPresenter> membersInjector,
      Provider<ApiService> apiServiceProvider) {
    return new VideoChatPresenterFactory(membersInjector, apiServiceProvider);
  }
}
