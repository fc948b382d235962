/*
 * ButterKnife entry for AuthSampleFragment that keeps no state; the caller holds the returned
 * Unbinder and calls unbind on it at teardown.
 */
package com.garvero.beautytalk.ui.mine.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Each bind call creates a fresh binding for this target and source, returned as its Unbinder.
 */
public final class AuthSampleFragment_ViewBinder implements ViewBinder<AuthSampleFragment> {
  @Override
  public Unbinder bind(Finder finder, AuthSampleFragment target, Object source) {
    return new AuthSampleFragmentBinding<>(target, finder, source);
  }
}
