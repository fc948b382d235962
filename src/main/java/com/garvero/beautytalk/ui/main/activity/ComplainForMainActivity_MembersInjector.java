/*
 * Supplies a ComplainForMainActivity with its injected members. A Dagger component calls create
 * once, then calls injectMembers for each activity instance, which fills the superclass part
 * before setting apiService.
 */
package com.garvero.beautytalk.ui.main.activity;

import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.ui.base.SimpleActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector for ComplainForMainActivity. SimpleActivity's members are injected first, then
 * apiService is taken from its provider.
 */
public final class ComplainForMainActivity_MembersInjector implements MembersInjector<ComplainForMainActivity> {
  private final MembersInjector<SimpleActivity> superMembersInjector;

  private final Provider<ApiService> httpApiProvider;

  public ComplainForMainActivity_MembersInjector(
      MembersInjector<SimpleActivity> superMembersInjector,
      Provider<ApiService> httpApiProvider) {
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert httpApiProvider != null;
    this.httpApiProvider = httpApiProvider;
  }

  @Override
  public void injectMembers(ComplainForMainActivity instance) {
    // A null activity is rejected with a NullPointerException before either injector is touched,
    // so nothing is half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superMembersInjector.injectMembers(instance);
    // Each call asks the provider again, so the activity gets whatever instance the provider
    // yields at that moment.
    instance.apiService = httpApiProvider.get();
  }

  public static MembersInjector<ComplainForMainActivity> create(
      MembersInjector<SimpleActivity> superMembersInjector,
      Provider<ApiService> httpApiProvider) {
    return new ComplainForMainActivity_MembersInjector(
        superMembersInjector, httpApiProvider);
  }
}
