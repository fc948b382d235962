/*
 * Butter Knife entry point for FlashMeetActivity: the Unbinder it returns is the caller's handle
 * for releasing the views bound to that target.
 */
package com.garvero.beautytalk.ui.video.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates a new FlashMeetActivityBinding on every call; bind and bindActivity do the same thing.
 */
public final class FlashMeetActivity_ViewBinder implements ViewBinder<FlashMeetActivity> {

  @Override
  public Unbinder bind(Finder finder, FlashMeetActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, FlashMeetActivity target, Object source) {
    // The binding takes its arguments in a different order from bind: the target first, then the
    // finder and the source.
    return new FlashMeetActivityBinding<>(target, finder, source);
  }
}
