/*
 * Binds MainFragment's views: bind hands off to createUnbinder, which returns a new
 * MainFragment_ViewBinding for the target and source as the Unbinder.
 */
package com.garvero.beautytalk.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainFragment_ViewBinder implements ViewBinder<MainFragment> {
  @Override
  public Unbinder bind(Finder finder, MainFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, MainFragment target, Object source) {
    return new MainFragment_ViewBinding<>(target, finder, source);
  }
}
