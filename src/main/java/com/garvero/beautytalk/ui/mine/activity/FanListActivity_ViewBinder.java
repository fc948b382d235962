/*
 * Butter Knife binder that binds a FanListActivity by creating FanListActivity_ViewBinding with
 * the given finder and source and returning it as the Unbinder.
 */
package com.garvero.beautytalk.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FanListActivity_ViewBinder implements ViewBinder<FanListActivity> {
  @Override
  public Unbinder bind(Finder finder, FanListActivity target, Object source) {
    return new FanListActivity_ViewBinding<>(target, finder, source);
  }
}
