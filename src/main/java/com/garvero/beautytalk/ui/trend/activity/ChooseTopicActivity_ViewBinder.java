/*
 * Butter Knife view binder that hands binding of a ChooseTopicActivity to a new
 * ChooseTopicActivityUnbinder for the given target and source.
 */
package com.garvero.beautytalk.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseTopicActivity_ViewBinder implements ViewBinder<ChooseTopicActivity> {
  @Override
  public Unbinder bind(Finder finder, ChooseTopicActivity target, Object source) {
    return new ChooseTopicActivityUnbinder<>(target, finder, source);
  }
}
