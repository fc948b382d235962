/*
 * Implements ButterKnife's ViewBinder for WhoVisitedMeActivity by creating its ViewBinding; the
 * returned Unbinder is what later clears the bindings.
 */
package com.garvero.beautytalk.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WhoVisitedMeActivity_ViewBinder implements ViewBinder<WhoVisitedMeActivity> {
  @Override
  public Unbinder bind(Finder finder, WhoVisitedMeActivity target, Object source) {
    return new WhoVisitedMeActivity_ViewBinding<>(target, finder, source);
  }
}
