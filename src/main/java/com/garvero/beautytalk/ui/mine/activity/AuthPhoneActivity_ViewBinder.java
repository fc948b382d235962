/*
 * Factory that ButterKnife calls to bind an AuthPhoneActivity; it returns a new
 * AuthPhoneActivity_ViewBinding, whose unbind releases the views again.
 */
package com.garvero.beautytalk.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AuthPhoneActivity_ViewBinder implements ViewBinder<AuthPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, AuthPhoneActivity target, Object source) {
    return new AuthPhoneActivity_ViewBinding<>(target, finder, source);
  }
}
