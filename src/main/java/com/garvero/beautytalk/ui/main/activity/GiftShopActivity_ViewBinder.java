/*
 * ButterKnife binder for GiftShopActivity; bind passes target, finder and source to a new
 * GiftShopActivityBinding and returns it as the Unbinder.
 */
package com.garvero.beautytalk.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GiftShopActivity_ViewBinder implements ViewBinder<GiftShopActivity> {
  @Override
  public Unbinder bind(Finder finder, GiftShopActivity target, Object source) {
    return new GiftShopActivityBinding<>(target, finder, source);
  }
}
