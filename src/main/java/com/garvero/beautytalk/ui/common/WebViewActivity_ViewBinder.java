/*
 * Butter Knife binder for WebViewActivity: bind hands the target, finder and source to a new
 * WebViewActivity_ViewBinding and returns it as the Unbinder.
 */
package com.garvero.beautytalk.ui.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point. It creates WebViewActivity_ViewBinding to bind views and click
 * handlers.
 */
public final class WebViewActivity_ViewBinder implements ViewBinder<WebViewActivity> {
  @Override
  public Unbinder bind(Finder finder, WebViewActivity target, Object source) {
    return new WebViewActivity_ViewBinding<>(target, finder, source);
  }
}
