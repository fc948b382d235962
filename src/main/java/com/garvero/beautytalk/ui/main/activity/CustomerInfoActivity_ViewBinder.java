/*
 * Lets ButterKnife bind CustomerInfoActivity. Each call builds a new
 * CustomerInfoActivity_ViewBinding, which does all view lookups and click wiring in its
 * constructor.
 */
package com.garvero.beautytalk.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerInfoActivity_ViewBinder implements ViewBinder<CustomerInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, CustomerInfoActivity target, Object source) {
    return new CustomerInfoActivity_ViewBinding<>(target, finder, source);
  }
}
