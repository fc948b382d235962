/*
 * Butter Knife binder for MeetFragment: bind wraps target, finder and source in a new
 * MeetFragmentBinding and returns it as the Unbinder.
 */
package com.garvero.beautytalk.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MeetFragment_ViewBinder implements ViewBinder<MeetFragment> {
  @Override
  public Unbinder bind(Finder finder, MeetFragment target, Object source) {
    return new MeetFragmentBinding<>(target, finder, source);
  }
}
