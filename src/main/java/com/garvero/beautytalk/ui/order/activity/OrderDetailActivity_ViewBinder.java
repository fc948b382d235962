/*
 * Lets ButterKnife bind OrderDetailActivity. The returned Unbinder is what the caller keeps to
 * clear those bindings later.
 */
package com.garvero.beautytalk.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Each bind call creates a fresh OrderDetailActivityBinder for this target and source.
 */
public final class OrderDetailActivity_ViewBinder implements ViewBinder<OrderDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderDetailActivity target, Object source) {
    return new OrderDetailActivityBinder<>(target, finder, source);
  }
}
