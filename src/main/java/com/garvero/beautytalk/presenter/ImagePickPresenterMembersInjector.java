/*
 * Fills the field-injected members of an ImagePickPresenter. The parent injector sets the base
 * presenter's members, and then the activity field is set from its provider. The factory calls
 * this right after construction, and each call asks the provider for the activity again.
 */
package com.garvero.beautytalk.presenter;

import android.app.Activity;

import com.garvero.beautytalk.contract.PhotoContract;
import com.garvero.beautytalk.ui.base.BasePresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImagePickPresenterMembersInjector implements MembersInjector<ImagePickPresenter> {
  private final MembersInjector<BasePresenter2<PhotoContract.PhotoView>> parentMembersInjector;
  private final Provider<Activity> activityProvider;

  public ImagePickPresenterMembersInjector(
      MembersInjector<BasePresenter2<PhotoContract.PhotoView>> parentMembersInjector,
      Provider<Activity> activityProvider) {
    // Checked only when Java assertions are enabled.
    assert parentMembersInjector != null;
    this.parentMembersInjector = parentMembersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public void injectMembers(ImagePickPresenter instance) {
    // A null target throws a NullPointerException before either injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are filled before the subclass field, following the class hierarchy.
    parentMembersInjector.injectMembers(instance);
    instance.activity = activityProvider.get();
  }

  public static MembersInjector<ImagePickPresenter> create(
      MembersInjector<BasePresenter2<PhotoContract.PhotoView>> parentMembersInjector,
      Provider<Activity> activityProvider) {
    return new ImagePickPresenterMembersInjector(parentMembersInjector, activityProvider);
  }
}
