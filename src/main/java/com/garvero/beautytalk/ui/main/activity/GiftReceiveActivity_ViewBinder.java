/*
 * Lets Butter Knife bind GiftReceiveActivity by returning a new GiftReceiveActivity_ViewBinding
 * for the given target, finder and source.
 */
package com.garvero.beautytalk.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GiftReceiveActivity_ViewBinder implements ViewBinder<GiftReceiveActivity> {
  @Override
  public Unbinder bind(Finder finder, GiftReceiveActivity target, Object source) {
    return new GiftReceiveActivity_ViewBinding<>(target, finder, source);
  }
}
