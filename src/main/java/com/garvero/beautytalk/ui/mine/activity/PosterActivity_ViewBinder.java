/*
 * Connects ButterKnife to PosterActivity: bind creates a PosterActivity_ViewBinding for the target
 * and returns it as the Unbinder.
 */
package com.garvero.beautytalk.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PosterActivity_ViewBinder implements ViewBinder<PosterActivity> {
  @Override
  public Unbinder bind(Finder finder, PosterActivity target, Object source) {
    return new PosterActivity_ViewBinding<>(target, finder, source);
  }
}
