/*
 * Connects NearByFragment to ButterKnife binding: bind passes the finder, fragment and source to
 * createUnbinder, which returns a new NearByFragmentBinding as the Unbinder.
 */
package com.garvero.beautytalk.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NearByFragment_ViewBinder implements ViewBinder<NearByFragment> {
  @Override
  public Unbinder bind(Finder finder, NearByFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, NearByFragment target, Object source) {
    return new NearByFragmentBinding<>(target, finder, source);
  }
}
