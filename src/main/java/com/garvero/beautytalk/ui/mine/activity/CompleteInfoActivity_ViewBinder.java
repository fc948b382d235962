/*
 * ButterKnife entry point that binds CompleteInfoActivity by creating a
 * CompleteInfoActivityBinding from the target, finder and source.
 */
package com.garvero.beautytalk.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CompleteInfoActivity_ViewBinder implements ViewBinder<CompleteInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, CompleteInfoActivity target, Object source) {
    return new CompleteInfoActivityBinding<>(target, finder, source);
  }
}
