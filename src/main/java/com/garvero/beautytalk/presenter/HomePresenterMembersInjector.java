/*
 * Fills the injectable fields of an existing HomePresenter. The base-class injector runs first,
 * then the activity field is set from its provider. HomePresenterFactory calls this right after
 * construction, so the activity is null until this has run.
 */
package com.garvero.beautytalk.presenter;

import android.app.Activity;

import com.garvero.beautytalk.contract.UserCenterContract;
import com.garvero.beautytalk.ui.base.BasePresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePresenterMembersInjector
    implements MembersInjector<HomePresenter> {
  private final MembersInjector<BasePresenter2<UserCenterContract.UserCenterView>>
      membersInjector;

  private final Provider<Activity> activityProvider;

  public HomePresenterMembersInjector(
      MembersInjector<BasePresenter2<UserCenterContract.UserCenterView>>
          membersInjector,
      Provider<Activity> activityProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public void injectMembers(HomePresenter instance) {
    injectFields(instance);
  }

  public static MembersInjector<HomePresenter> create(
      MembersInjector<BasePresenter2<UserCenterContract.UserCenterView>> membersInjector, Provider<Activity> activityProvider) {
    return new HomePresenterMembersInjector(membersInjector, activityProvider);
  }

  public void injectFields(HomePresenter instance) {
    // A null instance fails at once with a NullPointerException, before either provider is asked
    // for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    // The provider is queried on each injection, so every presenter gets whatever Activity it
    // supplies at that moment.
    instance.activity = activityProvider.get();
  }
}
