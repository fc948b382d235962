/*
 * Butter Knife binder for ConfessionActivity: bind wraps target, finder and source in a
 * ConfessionActivity_ViewBinding, whose Unbinder later releases the bound views.
 */
package com.garvero.beautytalk.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ConfessionActivity_ViewBinder implements ViewBinder<ConfessionActivity> {
  @Override
  public Unbinder bind(Finder finder, ConfessionActivity target, Object source) {
    return new ConfessionActivity_ViewBinding<>(target, finder, source);
  }
}
