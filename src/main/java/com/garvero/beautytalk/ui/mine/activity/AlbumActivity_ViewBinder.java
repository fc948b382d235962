/*
 * Creates the ButterKnife bindings for AlbumActivity: bind forwards to bindActivity, which returns
 * a new AlbumActivityBinding built from the same target, finder and source.
 */
package com.garvero.beautytalk.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlbumActivity_ViewBinder implements ViewBinder<AlbumActivity> {

  @Override
  public Unbinder bind(Finder finder, AlbumActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, AlbumActivity target, Object source) {
    return new AlbumActivityBinding<>(target, finder, source);
  }
}
