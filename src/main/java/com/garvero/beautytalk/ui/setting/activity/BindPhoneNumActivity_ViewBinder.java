/*
 * Butter Knife binder that creates a BindPhoneNumActivity_ViewBinding for the target, which binds
 * its views and click handlers and serves as the Unbinder.
 */
package com.garvero.beautytalk.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class BindPhoneNumActivity_ViewBinder implements ViewBinder<BindPhoneNumActivity> {
  @Override
  public Unbinder bind(Finder finder, BindPhoneNumActivity target, Object source) {
    return new BindPhoneNumActivity_ViewBinding<>(target, finder, source);
  }
}
