/*
 * Fills the field-injected members of a HomeListPresenter. The parent injector fills the base
 * presenter's members first, and then the activity field is set from its provider. The factory
 * calls this right after construction, and each call fetches the activity from the provider again.
 */
package com.garvero.beautytalk.presenter;

import android.app.Activity;

import com.garvero.beautytalk.ui.base.BasePresenter2;
import com.garvero.beautytalk.contract.HomeListContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeListPresenterMembersInjector implements MembersInjector<HomeListPresenter> {
  private final MembersInjector<BasePresenter2<HomeListContract.HomeListView>>
      parentMembersInjector;
  private final Provider<Activity> activityProvider;

  public HomeListPresenterMembersInjector(
      MembersInjector<BasePresenter2<HomeListContract.HomeListView>> parentMembersInjector,
      Provider<Activity> activityProvider) {
    // Checked only when Java assertions are enabled.
    assert parentMembersInjector != null;
    this.parentMembersInjector = parentMembersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public void injectMembers(HomeListPresenter instance) {
    // A null target fails at once with a NullPointerException and reaches neither injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base presenter members go in before the subclass field, following the class hierarchy.
    parentMembersInjector.injectMembers(instance);
    instance.activity = activityProvider.get();
  }

  public static MembersInjector<HomeListPresenter> create(
      MembersInjector<BasePresenter2<HomeListContract.HomeListView>> parentMembersInjector,
      Provider<Activity> activityProvider) {
    return new HomeListPresenterMembersInjector(parentMembersInjector, activityProvider);
  }
}
