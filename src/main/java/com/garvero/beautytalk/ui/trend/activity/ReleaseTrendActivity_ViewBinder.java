/*
 * ButterKnife view binder for ReleaseTrendActivity: both bind entry points pass the finder,
 * activity and source to a new ReleaseTrendActivityUnbinder, which is returned as the Unbinder.
 */
package com.garvero.beautytalk.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReleaseTrendActivity_ViewBinder implements ViewBinder<ReleaseTrendActivity> {
  @Override
  public Unbinder bind(Finder finder, ReleaseTrendActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, ReleaseTrendActivity target, Object source) {
    return new ReleaseTrendActivityUnbinder<>(target, finder, source);
  }
}
