/*
 * Lets Butter Knife bind FlashContainerActivity by returning a new
 * FlashContainerActivity_ViewBinding built from the given target, finder and source.
 */
package com.garvero.beautytalk.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FlashContainerActivity_ViewBinder implements ViewBinder<FlashContainerActivity> {
  @Override
  public Unbinder bind(Finder finder, FlashContainerActivity target, Object source) {
    return new FlashContainerActivity_ViewBinding<>(target, finder, source);
  }
}
