/*
 * Butter Knife binder for RankFragment. bind forwards to bindFragment, which returns a new
 * RankFragmentUnbinder built from the target, the finder and the source object.
 */
package com.garvero.beautytalk.ui.ranking.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankFragment_ViewBinder implements ViewBinder<RankFragment> {
  @Override
  public Unbinder bind(Finder finder, RankFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, RankFragment target, Object source) {
    return new RankFragmentUnbinder<>(target, finder, source);
  }
}
