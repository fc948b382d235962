/*
 * Butter Knife binder for DelCallActivity: bind wraps target, finder and source in a
 * DelCallActivity_ViewBinding, whose Unbinder later releases the bound views.
 */
package com.garvero.beautytalk.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class DelCallActivity_ViewBinder implements ViewBinder<DelCallActivity> {
  @Override
  public Unbinder bind(Finder finder, DelCallActivity target, Object source) {
    return new DelCallActivity_ViewBinding<>(target, finder, source);
  }
}
