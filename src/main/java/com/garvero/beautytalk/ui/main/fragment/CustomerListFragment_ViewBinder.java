/*
 * Butter Knife binder for CustomerListFragment that returns a new CustomerListFragment_ViewBinding
 * built from the target, finder and source.
 */
package com.garvero.beautytalk.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerListFragment_ViewBinder implements ViewBinder<CustomerListFragment> {
  @Override
  public Unbinder bind(Finder finder, CustomerListFragment target, Object source) {
    return new CustomerListFragment_ViewBinding<>(target, finder, source);
  }
}
