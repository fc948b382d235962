/*
 * Lets Butter Knife bind CustomerListActivity by returning a new CustomerListActivity_ViewBinding
 * for the given target, finder and source.
 */
package com.garvero.beautytalk.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerListActivity_ViewBinder implements ViewBinder<CustomerListActivity> {
  @Override
  public Unbinder bind(Finder finder, CustomerListActivity target, Object source) {
    return new CustomerListActivity_ViewBinding<>(target, finder, source);
  }
}
