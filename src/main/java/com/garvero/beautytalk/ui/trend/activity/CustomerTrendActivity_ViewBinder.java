/*
 * Butter Knife view binder that hands binding of a CustomerTrendActivity to a new
 * CustomerTrendActivityUnbinder for the given target and source.
 */
package com.garvero.beautytalk.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerTrendActivity_ViewBinder implements ViewBinder<CustomerTrendActivity> {
  @Override
  public Unbinder bind(Finder finder, CustomerTrendActivity target, Object source) {
    return new CustomerTrendActivityUnbinder<>(target, finder, source);
  }
}
