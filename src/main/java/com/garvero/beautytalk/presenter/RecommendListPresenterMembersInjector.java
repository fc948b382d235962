package com.garvero.beautytalk.presenter;

import android.app.Activity;

import com.garvero.beautytalk.contract.HomeFeedContract;
import com.garvero.beautytalk.ui.base.BasePresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injectable fields of a RecommendListPresenter: first the ones declared by
 * BasePresenter2, then activity.
 */
public final class RecommendListPresenterMembersInjector
    implements MembersInjector<RecommendListPresenter> {
  private final MembersInjector<BasePresenter2<HomeFeedContract.HomeFeedView>>
      parentMembersInjector;
  private final Provider<Activity> activityProvider;

  public RecommendListPresenterMembersInjector(
      MembersInjector<BasePresenter2<HomeFeedContract.HomeFeedView>> parentMembersInjector,
      Provider<Activity> activityProvider) {
    assert parentMembersInjector != null;
    this.parentMembersInjector = parentMembersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public void injectMembers(RecommendListPresenter instance) {
    // A null instance is rejected with a NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class fields are injected before activity, so they are set first.
    parentMembersInjector.injectMembers(instance);
    instance.activity = activityProvider.get();
  }

  public static MembersInjector<RecommendListPresenter> create(
      MembersInjector<BasePresenter2<HomeFeedContract.HomeFeedView>> parentMembersInjector,
      Provider<Activity> activityProvider) {
    return new RecommendListPresenterMembersInjector(parentMembersInjector, activityProvider);
  }
}
