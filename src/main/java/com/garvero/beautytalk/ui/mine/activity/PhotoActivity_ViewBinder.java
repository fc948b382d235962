package com.garvero.beautytalk.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife view binder; the binding work is done by PhotoActivity_ViewBinding.
 */
public final class PhotoActivity_ViewBinder implements ViewBinder<PhotoActivity> {
  @Override
  public Unbinder bind(final Finder finder, final PhotoActivity target, Object source) {
    return new PhotoActivity_ViewBinding<>(target, finder, source);
  }
}
