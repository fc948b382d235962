/*
 * Wires a PosterActivity's views into its fields and routes clicks. The constructor looks up six
 * required views by id and stores them on the target. It also keeps its own references to the
 * close and download icons, so unbind can later take their listeners off. unbind then clears every
 * target field and both listeners and drops the target. The pair must run as construct once, then
 * unbind once; after unbind, a tap on either icon reaches no listener.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds the poster screen; the close and download icons go to onViewClicked(View).
 */
public class PosterActivity_ViewBinding<T extends PosterActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null and uses that as its
   * already-cleared marker.
   */
  protected T target;

  /**
   * Held only so unbind can remove the listener; the target's mPosterIvClose points at the same
   * view.
   */
  private View posterIvCloseView;
  private View posterIvDownView;

  public PosterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required, so a missing id or a wrong view type fails at bind time.
    View view;
    target.mIvPoster = finder.findRequiredViewAsType(source, R.id.iv_poster, "field 'mIvPoster'", ImageView.class);
    target.mIvQrcode = finder.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
    target.mFlQrcode = finder.findRequiredViewAsType(source, R.id.fl_qrcode, "field 'mFlQrcode'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.poster_iv_close, "field 'mPosterIvClose' and method 'onViewClicked'");
    target.mPosterIvClose = finder.castView(view, R.id.poster_iv_close, "field 'mPosterIvClose'", ImageView.class);
    posterIvCloseView = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap on close reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.poster_iv_down, "field 'mPosterIvDown' and method 'onViewClicked'");
    target.mPosterIvDown = finder.castView(view, R.id.poster_iv_down, "field 'mPosterIvDown'", ImageView.class);
    posterIvDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPosterContainer = finder.findRequiredViewAsType(source, R.id.poster_container, "field 'mPosterContainer'", RelativeLayout.class);
  }

  /**
   * May run once. A second call throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPoster = null;
    target.mIvQrcode = null;
    target.mFlQrcode = null;
    target.mPosterIvClose = null;
    target.mPosterIvDown = null;
    target.mPosterContainer = null;

    // Each listener is cleared before its reference is dropped; the anonymous listeners capture
    // target, so a view left holding one would still reach the activity.
    posterIvCloseView.setOnClickListener(null);
    posterIvCloseView = null;
    posterIvDownView.setOnClickListener(null);
    posterIvDownView = null;

    this.target = null;
  }
}
