/*
 * Hands ButterKnife a factory for NIMConversationActivity: every bind call builds a new
 * NIMConversationActivity_ViewBinding, and the Unbinder it returns is what later releases those
 * views.
 */
package com.garvero.beautytalk.ui.msg.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Each bind call creates a fresh NIMConversationActivity_ViewBinding for this target and source.
 */
public final class NIMConversationActivity_ViewBinder implements ViewBinder<NIMConversationActivity> {
  @Override
  public Unbinder bind(Finder finder, NIMConversationActivity target, Object source) {
    return new NIMConversationActivity_ViewBinding<>(target, finder, source);
  }
}
