/*
 * Butter Knife binder for GroupIMActivity. bind creates a GroupIMActivity_ViewBinding whose
 * Unbinder later releases the bound views.
 */
package com.garvero.beautytalk.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupIMActivity_ViewBinder implements ViewBinder<GroupIMActivity> {
  @Override
  public Unbinder bind(Finder finder, GroupIMActivity target, Object source) {
    return new GroupIMActivity_ViewBinding<>(target, finder, source);
  }
}
