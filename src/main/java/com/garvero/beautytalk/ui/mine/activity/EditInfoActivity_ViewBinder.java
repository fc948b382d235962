/*
 * Butter Knife binder for EditInfoActivity: bind wraps target, finder and source in an
 * EditInfoActivity_ViewBinding, whose Unbinder later releases the bound views.
 */
package com.garvero.beautytalk.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class EditInfoActivity_ViewBinder implements ViewBinder<EditInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, EditInfoActivity target, Object source) {
    return new EditInfoActivity_ViewBinding<>(target, finder, source);
  }
}
