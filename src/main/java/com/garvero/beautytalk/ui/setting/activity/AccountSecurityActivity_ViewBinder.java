/*
 * Butter Knife binder that creates an AccountSecurityActivity_ViewBinding for the target, which
 * binds its views and click handlers and serves as the Unbinder.
 */
package com.garvero.beautytalk.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class AccountSecurityActivity_ViewBinder implements ViewBinder<AccountSecurityActivity> {
  @Override
  public Unbinder bind(Finder finder, AccountSecurityActivity target, Object source) {
    return new AccountSecurityActivity_ViewBinding<>(target, finder, source);
  }
}
