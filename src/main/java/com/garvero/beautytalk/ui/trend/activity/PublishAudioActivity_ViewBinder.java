/*
 * Connects the activity to ButterKnife: bind returns a PublishAudioActivity_ViewBinding built from
 * the target, finder and source.
 */
package com.garvero.beautytalk.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishAudioActivity_ViewBinder implements ViewBinder<PublishAudioActivity> {
  @Override
  public Unbinder bind(Finder finder, PublishAudioActivity target, Object source) {
    return new PublishAudioActivity_ViewBinding<>(target, finder, source);
  }
}
