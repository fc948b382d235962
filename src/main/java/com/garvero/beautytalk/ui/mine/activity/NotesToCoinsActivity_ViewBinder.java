package com.garvero.beautytalk.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife view binder; the binding work is done by NotesToCoinsActivity_ViewBinding.
 */
public final class NotesToCoinsActivity_ViewBinder implements ViewBinder<NotesToCoinsActivity> {
  @Override
  public Unbinder bind(final Finder finder, final NotesToCoinsActivity target, Object source) {
    return new NotesToCoinsActivity_ViewBinding<>(target, finder, source);
  }
}
