/*
 * Connects MarkNameActivity to ButterKnife: bind passes the target, finder and source to a new
 * MarkNameUnbinder and returns it.
 */
package com.garvero.beautytalk.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MarkNameActivity_ViewBinder implements ViewBinder<MarkNameActivity> {
  @Override
  public Unbinder bind(final Finder finder, final MarkNameActivity target, Object source) {
    return new MarkNameUnbinder<>(target, finder, source);
  }
}
