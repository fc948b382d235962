/*
 * Butter Knife binder: bind builds a ChangePhoneActivity_ViewBinding for the target, passing the
 * finder and the source views are looked up in.
 */
package com.garvero.beautytalk.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangePhoneActivity_ViewBinder implements ViewBinder<ChangePhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, ChangePhoneActivity target, Object source) {
    return new ChangePhoneActivity_ViewBinding<>(target, finder, source);
  }
}
