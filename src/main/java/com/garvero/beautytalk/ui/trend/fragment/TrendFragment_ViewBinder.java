/*
 * Butter Knife calls bind for each TrendFragment binding; target, finder and source pass unchanged
 * to a fresh TrendFragmentUnbinder, so no unbinder is ever reused.
 */
package com.garvero.beautytalk.ui.trend.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point for TrendFragment; each bind builds a new TrendFragmentUnbinder.
 */
public final class TrendFragment_ViewBinder implements ViewBinder<TrendFragment> {
  @Override
  public Unbinder bind(Finder finder, TrendFragment target, Object source) {
    return new TrendFragmentUnbinder<>(target, finder, source);
  }
}
