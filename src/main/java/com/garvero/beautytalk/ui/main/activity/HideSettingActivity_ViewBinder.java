/*
 * ButterKnife binder for HideSettingActivity; bind passes target, finder and source to a new
 * HideSettingActivityBinding and returns it as the Unbinder.
 */
package com.garvero.beautytalk.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HideSettingActivity_ViewBinder implements ViewBinder<HideSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, HideSettingActivity target, Object source) {
    return new HideSettingActivityBinding<>(target, finder, source);
  }
}
