/*
 * Butter Knife binder that creates a BlacklistActivity_ViewBinding for the target, which binds its
 * views and click handler and serves as the Unbinder.
 */
package com.garvero.beautytalk.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class BlacklistActivity_ViewBinder implements ViewBinder<BlacklistActivity> {
  @Override
  public Unbinder bind(Finder finder, BlacklistActivity target, Object source) {
    return new BlacklistActivity_ViewBinding<>(target, finder, source);
  }
}
