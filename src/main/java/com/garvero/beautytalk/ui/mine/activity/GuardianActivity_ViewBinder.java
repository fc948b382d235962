/*
 * Binds GuardianActivity's views for ButterKnife by returning a GuardianActivity_Unbinder built
 * from the target, finder and source.
 */
package com.garvero.beautytalk.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuardianActivity_ViewBinder implements ViewBinder<GuardianActivity> {
  @Override
  public Unbinder bind(Finder finder, GuardianActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, GuardianActivity target, Object source) {
    return new GuardianActivity_Unbinder<>(target, finder, source);
  }
}
