/*
 * Butter Knife binder for ShareFragment. bind passes to bindFragment, which returns a new
 * ShareFragmentBinding built from the target, finder and source as the Unbinder.
 */
package com.garvero.beautytalk.ui.share.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareFragment_ViewBinder implements ViewBinder<ShareFragment> {
  @Override public Unbinder bind(Finder finder, ShareFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, ShareFragment target, Object source) {
    return new ShareFragmentBinding<>(target, finder, source);
  }
}
