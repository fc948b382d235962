/*
 * Butter Knife binder: bind builds a SecrecySettingActivity_ViewBinding for the target, passing
 * the finder and the source views are looked up in.
 */
package com.garvero.beautytalk.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SecrecySettingActivity_ViewBinder implements ViewBinder<SecrecySettingActivity> {
  @Override
  public Unbinder bind(Finder finder, SecrecySettingActivity target, Object source) {
    return new SecrecySettingActivity_ViewBinding<>(target, finder, source);
  }
}
