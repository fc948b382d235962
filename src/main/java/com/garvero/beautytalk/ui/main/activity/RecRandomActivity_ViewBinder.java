/*
 * ButterKnife binder for RecRandomActivity; bind passes target, finder and source to a new
 * RecRandomActivity_ViewBinding and returns it as the Unbinder.
 */
package com.garvero.beautytalk.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecRandomActivity_ViewBinder implements ViewBinder<RecRandomActivity> {
  @Override
  public Unbinder bind(Finder finder, RecRandomActivity target, Object source) {
    return new RecRandomActivity_ViewBinding<>(target, finder, source);
  }
}
