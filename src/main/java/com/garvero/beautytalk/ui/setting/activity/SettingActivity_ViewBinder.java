/*
 * Binds views for SettingActivity: bind passes the target, finder and source to a new
 * SettingActivityUnbinder and returns it for later unbinding.
 */
package com.garvero.beautytalk.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingActivity_ViewBinder implements ViewBinder<SettingActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingActivity target, Object source) {
    return new SettingActivityUnbinder<>(target, finder, source);
  }
}
