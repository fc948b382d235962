/*
 * Connects ButterKnife to SettingEnsureTeenSecretActivity: bind creates its _ViewBinding for the
 * target and returns it as the Unbinder.
 */
package com.garvero.beautytalk.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingEnsureTeenSecretActivity_ViewBinder implements ViewBinder<SettingEnsureTeenSecretActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingEnsureTeenSecretActivity target, Object source) {
    return new SettingEnsureTeenSecretActivity_ViewBinding<>(target, finder, source);
  }
}
