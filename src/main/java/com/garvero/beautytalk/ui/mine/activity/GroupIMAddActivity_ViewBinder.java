/*
 * Butter Knife binder for GroupIMAddActivity. bind creates a GroupIMAddActivity_ViewBinding, and
 * its Unbinder later releases the views bound to it.
 */
package com.garvero.beautytalk.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupIMAddActivity_ViewBinder implements ViewBinder<GroupIMAddActivity> {
  @Override
  public Unbinder bind(Finder finder, GroupIMAddActivity target, Object source) {
    return new GroupIMAddActivity_ViewBinding<>(target, finder, source);
  }
}
