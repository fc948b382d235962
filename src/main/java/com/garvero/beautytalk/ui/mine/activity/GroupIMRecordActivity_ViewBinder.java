/*
 * Butter Knife binder for GroupIMRecordActivity. bind builds a GroupIMRecordActivity_ViewBinding
 * whose Unbinder later releases the views bound to the activity.
 */
package com.garvero.beautytalk.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupIMRecordActivity_ViewBinder implements ViewBinder<GroupIMRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, GroupIMRecordActivity target, Object source) {
    return new GroupIMRecordActivity_ViewBinding<>(target, finder, source);
  }
}
