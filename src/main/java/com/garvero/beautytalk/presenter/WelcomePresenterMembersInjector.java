/*
 * Injects fields into an existing WelcomePresenter, first through the base-class injector and then
 * by setting its activity from the provider. WelcomePresenterFactory relies on it right after the
 * constructor, so the activity is null until this runs.
 */
package com.garvero.beautytalk.presenter;

import android.app.Activity;

import com.garvero.beautytalk.contract.UserInfoContract;
import com.garvero.beautytalk.ui.base.BasePresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomePresenterMembersInjector
    implements MembersInjector<WelcomePresenter> {
  private final MembersInjector<BasePresenter2<UserInfoContract.UserInfoView>>
      membersInjector;

  private final Provider<Activity> activityProvider;

  public WelcomePresenterMembersInjector(
      MembersInjector<BasePresenter2<UserInfoContract.UserInfoView>>
          membersInjector,
      Provider<Activity> activityProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public void injectMembers(WelcomePresenter instance) {
    injectFields(instance);
  }

  public static MembersInjector<WelcomePresenter> create(
      MembersInjector<BasePresenter2<UserInfoContract.UserInfoView>> membersInjector, Provider<Activity> activityProvider) {
    return new WelcomePresenterMembersInjector(membersInjector, activityProvider);
  }

  public void injectFields(WelcomePresenter instance) {
    // Null is rejected with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    // Runs after the base injection, so the base-class fields are already set when the activity is
    // assigned; each call asks the provider again.
    instance.activity = activityProvider.get();
  }
}
