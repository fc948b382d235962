/*
 * Connects PosterActivity to ButterKnife: bind delegates to bindActivity, which creates a
 * PosterActivityBinder for the target, finder and source and returns it as the Unbinder.
 */
package com.garvero.beautytalk.ui.share.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PosterActivity_ViewBinder implements ViewBinder<PosterActivity> {
  @Override
  public Unbinder bind(Finder finder, PosterActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, PosterActivity target, Object source) {
    return new PosterActivityBinder<>(target, finder, source);
  }
}
