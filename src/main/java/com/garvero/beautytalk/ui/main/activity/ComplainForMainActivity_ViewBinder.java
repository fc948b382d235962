/*
 * Serves as ButterKnife's binding entry point for ComplainForMainActivity. Each bind call returns
 * a new ComplainForMainActivity_Unbinder built from the same target, finder and source.
 */
package com.garvero.beautytalk.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ComplainForMainActivity_ViewBinder implements ViewBinder<ComplainForMainActivity> {
  @Override
  public Unbinder bind(Finder finder, ComplainForMainActivity target, Object source) {
    return new ComplainForMainActivity_Unbinder<>(target, finder, source);
  }
}
