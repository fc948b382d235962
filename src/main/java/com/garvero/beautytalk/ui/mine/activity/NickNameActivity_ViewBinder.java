package com.garvero.beautytalk.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife view binder; the binding work is done by NickNameActivity_ViewBinding.
 */
public final class NickNameActivity_ViewBinder implements ViewBinder<NickNameActivity> {
  @Override
  public Unbinder bind(final Finder finder, final NickNameActivity target, Object source) {
    return new NickNameActivity_ViewBinding<>(target, finder, source);
  }
}
