/*
 * Lets ButterKnife bind CashSuccessActivity. The returned Unbinder is what the caller keeps to
 * clear those bindings later.
 */
package com.garvero.beautytalk.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Each bind call creates a fresh CashSuccessActivityBinder for this target and source.
 */
public final class CashSuccessActivity_ViewBinder implements ViewBinder<CashSuccessActivity> {
  @Override
  public Unbinder bind(Finder finder, CashSuccessActivity target, Object source) {
    return new CashSuccessActivityBinder<>(target, finder, source);
  }
}
