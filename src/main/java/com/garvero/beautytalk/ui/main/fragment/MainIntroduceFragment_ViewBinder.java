/*
 * Binds MainIntroduceFragment's views by handing the fragment, finder and source to a new
 * MainIntroduceFragment_ViewBinding, which is returned as the Unbinder.
 */
package com.garvero.beautytalk.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MainIntroduceFragment_ViewBinder implements ViewBinder<MainIntroduceFragment> {
  @Override
  public Unbinder bind(Finder finder, MainIntroduceFragment target, Object source) {
    return new MainIntroduceFragment_ViewBinding<>(target, finder, source);
  }
}
