/*
 * Gives ButterKnife the binding for MarkListActivity: bind wraps target, finder and source in a
 * MarkListActivity_ViewBinding and returns it as the Unbinder.
 */
package com.garvero.beautytalk.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MarkListActivity_ViewBinder implements ViewBinder<MarkListActivity> {
  @Override
  public Unbinder bind(Finder finder, MarkListActivity target, Object source) {
    return new MarkListActivity_ViewBinding<>(target, finder, source);
  }
}
