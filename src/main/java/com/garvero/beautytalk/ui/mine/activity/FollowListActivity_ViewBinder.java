/*
 * Butter Knife binder that binds a FollowListActivity by creating FollowListActivity_ViewBinding
 * with the given finder and source and returning it as the Unbinder.
 */
package com.garvero.beautytalk.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowListActivity_ViewBinder implements ViewBinder<FollowListActivity> {
  @Override
  public Unbinder bind(Finder finder, FollowListActivity target, Object source) {
    return new FollowListActivity_ViewBinding<>(target, finder, source);
  }
}
