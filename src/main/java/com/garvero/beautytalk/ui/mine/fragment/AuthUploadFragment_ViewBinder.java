/*
 * ButterKnife entry for AuthUploadFragment with no state of its own; each call returns a new
 * Unbinder, which the caller must keep and unbind at teardown.
 */
package com.garvero.beautytalk.ui.mine.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Each bind call creates a fresh binding for this target and source, returned as its Unbinder.
 */
public final class AuthUploadFragment_ViewBinder implements ViewBinder<AuthUploadFragment> {
  @Override
  public Unbinder bind(Finder finder, AuthUploadFragment target, Object source) {
    return new AuthUploadFragmentBinding<>(target, finder, source);
  }
}
