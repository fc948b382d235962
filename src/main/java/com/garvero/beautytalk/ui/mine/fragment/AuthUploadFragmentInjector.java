/*
 * Fills an AuthUploadFragment's injected members in two steps. First the fields SimpleFragment
 * needs are set through the parent injector, then mApiService is set from the provider, calling
 * its get() on every injection. Callers obtain an instance through create and pass each fragment
 * to injectMembers or injectFragment.
 */
package com.garvero.beautytalk.ui.mine.fragment;

import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.ui.base.SimpleFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthUploadFragmentInjector implements MembersInjector {
  private final MembersInjector<SimpleFragment> parentMembersInjector;

  private final Provider<ApiService> httpProvider;

  @Override
  public void injectMembers(Object instance) {
    injectFragment((AuthUploadFragment) instance);
  }

  public AuthUploadFragmentInjector(
      MembersInjector<SimpleFragment> parentMembersInjector, Provider<ApiService> httpProvider) {
    // Assertions only run when they are enabled, so otherwise a null slips through here and fails
    // later, on the first injection.
    assert parentMembersInjector != null;
    this.parentMembersInjector = parentMembersInjector;
    assert httpProvider != null;
    this.httpProvider = httpProvider;
  }

  public void injectFragment(AuthUploadFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent members are injected first so that superclass fields are set before this class's own
    // field.
    parentMembersInjector.injectMembers(instance);
    instance.mApiService = httpProvider.get();
  }

  public static MembersInjector<AuthUploadFragment> create(
      MembersInjector<SimpleFragment> parentMembersInjector, Provider<ApiService> httpProvider) {
    return new AuthUploadFragmentInjector(parentMembersInjector, httpProvider);
  }
}
