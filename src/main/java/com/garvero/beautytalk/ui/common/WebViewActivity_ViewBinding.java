/*
 * Binds WebViewActivity's title TextView and WebView into the activity's fields, and sends
 * debounced clicks on the return icon to onViewClicked(View). unbind() later clears those fields
 * and removes the listener, so the view tree no longer points back at the activity.
 */
package com.garvero.beautytalk.ui.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds the title and the WebView, and sends the return click to onViewClicked(View).
 */
public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener from the return icon, which has no
   * activity field.
   */
  private View ivReturnView;

  public WebViewActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mWebView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * May run once. A second call throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mWebView = null;

    // The listener captures the constructor's target parameter, so removing it here is what stops
    // clicks reaching the activity.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
