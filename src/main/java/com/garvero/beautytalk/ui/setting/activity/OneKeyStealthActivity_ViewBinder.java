/*
 * Butter Knife binder: bind builds an OneKeyStealthActivity_ViewBinding for the target, passing
 * the finder and the source views are looked up in.
 */
package com.garvero.beautytalk.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OneKeyStealthActivity_ViewBinder implements ViewBinder<OneKeyStealthActivity> {
  @Override
  public Unbinder bind(Finder finder, OneKeyStealthActivity target, Object source) {
    return new OneKeyStealthActivity_ViewBinding<>(target, finder, source);
  }
}
