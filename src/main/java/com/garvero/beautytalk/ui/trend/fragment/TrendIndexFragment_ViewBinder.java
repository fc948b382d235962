/*
 * Butter Knife entry point for TrendIndexFragment: each bind call builds a
 * TrendIndexFragmentUnbinder, which does the binding and is returned for unbinding later.
 */
package com.garvero.beautytalk.ui.trend.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendIndexFragment_ViewBinder implements ViewBinder<TrendIndexFragment> {
  @Override
  public Unbinder bind(Finder finder, TrendIndexFragment target, Object source) {
    return new TrendIndexFragmentUnbinder<>(target, finder, source);
  }
}
