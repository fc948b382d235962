/*
 * Makes Butter Knife binding of RankIndexFragment return a new RankIndexFragmentBinder built from
 * the target, finder and source.
 */
package com.garvero.beautytalk.ui.ranking.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class RankIndexFragment_ViewBinder implements ViewBinder<RankIndexFragment> {
  @Override public Unbinder bind(Finder finder, RankIndexFragment target, Object source) {
    return new RankIndexFragmentBinder<>(target, finder, source);
  }
}
