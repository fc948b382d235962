/*
 * Butter Knife binder for FemaleMeetFragment that returns a new FemaleMeetFragment_ViewBinding
 * built from the target, finder and source.
 */
package com.garvero.beautytalk.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FemaleMeetFragment_ViewBinder implements ViewBinder<FemaleMeetFragment> {
  @Override
  public Unbinder bind(Finder finder, FemaleMeetFragment target, Object source) {
    return new FemaleMeetFragment_ViewBinding<>(target, finder, source);
  }
}
