/*
 * Butter Knife binder for MessageLogFragment: bind creates a MessageLogFragmentBinding from
 * target, finder and source and returns it as the Unbinder.
 */
package com.garvero.beautytalk.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageLogFragment_ViewBinder implements ViewBinder<MessageLogFragment> {
  @Override
  public Unbinder bind(Finder finder, MessageLogFragment target, Object source) {
    return new MessageLogFragmentBinding<>(target, finder, source);
  }
}
