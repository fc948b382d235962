/*
 * Lets ButterKnife bind a ForgetPwdActivity by creating its ViewBinding, whose Unbinder later
 * clears the views and listeners.
 */
package com.garvero.beautytalk.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetPwdActivity_ViewBinder implements ViewBinder<ForgetPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, ForgetPwdActivity target, Object source) {
    return new ForgetPwdActivity_ViewBinding<>(target, finder, source);
  }
}
