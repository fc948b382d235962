/*
 * ButterKnife entry for MineFragment. It holds no state, and each returned binding must be unbound
 * exactly once.
 */
package com.garvero.beautytalk.ui.mine.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Each bind call creates a fresh MineFragment_ViewBinding for this target and source.
 */
public final class MineFragment_ViewBinder implements ViewBinder<MineFragment> {
  @Override
  public Unbinder bind(Finder finder, MineFragment target, Object source) {
    return new MineFragment_ViewBinding<>(target, finder, source);
  }
}
