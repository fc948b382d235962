/*
 * ButterKnife binder for MainActivity; bind passes target, finder and source to a new
 * MainActivityBinding and returns it as the Unbinder.
 */
package com.garvero.beautytalk.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(Finder finder, MainActivity target, Object source) {
    return new MainActivityBinding<>(target, finder, source);
  }
}
