package com.garvero.beautytalk.ui.trend.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the nine image fields of DynamicPhotosView by delegating to DynamicPhotosView_ViewBinding.
 */
public final class DynamicPhotosView_ViewBinder implements ViewBinder<DynamicPhotosView> {
  @Override
  public Unbinder bind(Finder finder, DynamicPhotosView target, Object source) {
    return new DynamicPhotosView_ViewBinding<>(target, finder, source);
  }
}
