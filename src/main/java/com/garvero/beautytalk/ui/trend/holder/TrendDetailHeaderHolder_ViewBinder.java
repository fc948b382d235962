/*
 * Implements ButterKnife's ViewBinder for TrendDetailHeaderHolder by passing target, finder and
 * source to a new HeaderHolderUnbinder and returning it.
 */
package com.garvero.beautytalk.ui.trend.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendDetailHeaderHolder_ViewBinder
    implements ViewBinder<TrendDetailHeaderHolder> {
  @Override public Unbinder bind(Finder finder, TrendDetailHeaderHolder target, Object source) {
    return new HeaderHolderUnbinder<>(target, finder, source);
  }
}
