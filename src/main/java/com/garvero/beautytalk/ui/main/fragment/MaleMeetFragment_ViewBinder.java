/*
 * Butter Knife binder for MaleMeetFragment: bind hands target, finder and source to a new
 * MaleMeetFragmentUnbinder and returns it.
 */
package com.garvero.beautytalk.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MaleMeetFragment_ViewBinder implements ViewBinder<MaleMeetFragment> {
  @Override
  public Unbinder bind(Finder finder, MaleMeetFragment target, Object source) {
    return new MaleMeetFragmentUnbinder<>(target, finder, source);
  }
}
