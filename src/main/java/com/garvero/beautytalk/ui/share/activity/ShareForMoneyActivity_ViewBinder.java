/*
 * Butter Knife binder for ShareForMoneyActivity. bind passes straight to bindActivity, which
 * returns a new ShareForMoneyActivityBinding built from the target, finder and source as the
 * Unbinder.
 */
package com.garvero.beautytalk.ui.share.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareForMoneyActivity_ViewBinder implements ViewBinder<ShareForMoneyActivity> {
  @Override public Unbinder bind(Finder finder, ShareForMoneyActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, ShareForMoneyActivity target, Object source) {
    return new ShareForMoneyActivityBinding<>(target, finder, source);
  }
}
